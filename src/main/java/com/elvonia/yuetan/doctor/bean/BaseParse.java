/*
 * Fills a subclass instance from a JSON object by reflection: each field of the runtime class
 * whose name is a key in the JSON takes that key's value, and the same instance is returned for
 * chaining.
 */
package com.elvonia.yuetan.doctor.bean;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParse<T> {

    @SuppressWarnings("unchecked")
    public T fromJSONObject(JSONObject json) throws IllegalAccessException, JSONException {
        if (json == null) {
            return null;
        }

        // getDeclaredFields covers only the subclass's own fields, not inherited ones; keys with
        // no matching field are ignored, and fields with no key keep their values.
        Field[] declaredFields = getClass().getDeclaredFields();

        for (int i = 0; i < declaredFields.length; i++) {
            if (json.has(declaredFields[i].getName())) {
                Field declaredField = declaredFields[i];

                boolean oldAccessible = declaredField.isAccessible();

                declaredField.setAccessible(true);
                Object value = json.get(declaredField.getName());
                // A String field takes a JSON null as null and a number or boolean as its text.
                if (declaredField.getType() == String.class) {
                    value = value == JSONObject.NULL ? null : value.toString();
                }
                declaredField.set(this, value);
                declaredField.setAccessible(oldAccessible);
            }
        }

        return (T) this;
    }
}

package com.elvonia.yuetan.doctor.bean;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a subclass's own declared fields from the matching JSON keys by reflection and returns the
 * subclass itself.
 */
public abstract class BaseParse<T> {

    @SuppressWarnings("unchecked")
    public T fromJSONObject(JSONObject json) throws IllegalAccessException, JSONException {
        // A null input yields null rather than an empty bean.
        if (json == null) {
            return null;
        }

        T bean = null;

        // Only fields declared on the concrete subclass are seen; inherited fields are not.
        Field[] declaredFields = getClass().getDeclaredFields();

        for (int i = 0; i < declaredFields.length; i++) {
            if (json.has(declaredFields[i].getName())) {
                Field declaredField = declaredFields[i];

                boolean oldAccessible = declaredField.isAccessible();

                declaredField.setAccessible(true);
                // The raw JSON value is assigned as is, so a number in a String field makes
                // Field.set throw IllegalArgumentException.
                declaredField.set(this, json.get(declaredField.getName()));
                declaredField.setAccessible(oldAccessible);
            }
        }

        bean = (T) this;

        return bean;
    }
}

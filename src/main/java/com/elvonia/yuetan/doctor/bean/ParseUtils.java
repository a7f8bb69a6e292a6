/*
 * Builds a list of parsed objects from a JSON array, one per element in array order. An empty
 * array gives an empty list.
 */
package com.elvonia.yuetan.doctor.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析帮助类
 *
 */
public class ParseUtils {

    @SuppressWarnings("unchecked")
    public static <T extends BaseParse<T>> List<T> parseFromJSONArray(JSONArray jsonArray, T t) throws IllegalAccessException, InstantiationException, JSONException {
        List<T> tList = new ArrayList<T>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            t.getClass().newInstance().fromJSONObject(jsonObject);
            tList.add((T) t.getClass().newInstance().fromJSONObject(jsonObject));
        }

        return tList;
    }

}

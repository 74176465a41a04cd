/*
 * Wraps one shared Gson instance, built once in the static block with HTML escaping turned off. As
 * a result, toJson writes characters such as < > & as they are rather than as unicode escapes.
 */
package com.yr.cn.gamead;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    private static Gson gson = null;

    static {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            gson = gsonBuilder.create();
        }
    }

    public static <T> List<T> fromJsonList(String jsonStr, Class<T> cls){
        List<T> list = null;
        if (gson != null) {
            list = new ArrayList<>();
            // getAsJsonArray throws IllegalStateException when the top-level value is not an
            // array; otherwise each element is deserialized on its own.
            JsonArray array = new JsonParser().parse(jsonStr).getAsJsonArray();
            for(final JsonElement elem : array){
                list.add(gson.fromJson(elem, cls));
            }
        }
        return list;
    }

    public static <T> T fromJson(String jsonStr, Class<T> cls) {
        T t = null;
        if (gson != null) {
            // Gson exceptions on malformed input propagate to the caller; parseConfig catches
            // them.
            t = gson.fromJson(jsonStr, cls);
        }
        return t;
    }

    public static String toJson(Object object){
        String json = null;
        if (gson != null) {
            json = gson.toJson(object);
        }
        return json;
    }

    public static <T> List<T> fromJsonListOf(String jsonStr, T t) {
        List<T> list = null;
        if (gson != null) {
            list = gson.fromJson(jsonStr, new AdConfigTypeToken().getType());
        }
        return list;
    }
}

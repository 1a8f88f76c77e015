/*
 * Maps JSON text onto a model class through one shared Gson instance, and skips parsing entirely
 * when the text is null or empty.
 */
package com.belnofen.gold.util;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Turns JSON text into model objects with Gson. Keys are matched to the field names of the model
 * class; keys the class does not have are skipped, and fields the JSON lacks keep their defaults.
 */
public class JsonUtil {

    /**
     * One instance serves every call, since a Gson object keeps no state between conversions.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * Returns null for null, empty or JSON "null" input. Text that is not valid JSON for the class
     * throws Gson's JsonSyntaxException (a RuntimeException), so callers that catch exceptions
     * can report it.
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }
}

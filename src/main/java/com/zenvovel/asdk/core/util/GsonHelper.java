/*
 * Gives one shared default Gson, which escapes characters such as '<', or a fresh instance that
 * leaves them as written.
 */
package com.zenvovel.asdk.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static Gson createCustomGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}

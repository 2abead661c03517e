/*
 * Creates one Gson instance when the class loads and hands that same instance to every caller.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import com.google.gson.Gson;

/**
 * The shared Gson instance.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

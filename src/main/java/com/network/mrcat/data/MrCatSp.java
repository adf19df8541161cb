/*
 * Static get and put wrappers over the SharedPreferences file of the given name. Every call looks
 * the file up again through the application instance. Writes use apply(), so later reads in the
 * same process see them at once while the disk write happens in the background.
 */
package com.network.mrcat.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.network.mrcat.MrCatApplicationForJava;

/**
 * SharedPreferences of the given name, read and written with a default.
 */
public class MrCatSp {

    private static SharedPreferences sp(String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return MrCatApplicationForJava.getMrCatApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        // The default is returned when the key is absent. A key stored with another type makes the
        // typed getter throw ClassCastException.
        return sp(name).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        sp(name).edit().putBoolean(key, value).apply();
    }

    public static String getString(String name, String key, String defValue) {
        return sp(name).getString(key, defValue);
    }

    public static void putString(String name, String key, String value) {
        sp(name).edit().putString(key, value).apply();
    }

    public static int getInt(String name, String key, int defValue) {
        return sp(name).getInt(key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        sp(name).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, String key, long defValue) {
        return sp(name).getLong(key, defValue);
    }

    public static void putLong(String name, String key, long value) {
        sp(name).edit().putLong(key, value).apply();
    }
}

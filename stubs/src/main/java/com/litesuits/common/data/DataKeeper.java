/*
 * Stand-in for LiteSuits' DataKeeper: a SharedPreferences file per name, holding strings.
 */
package com.litesuits.common.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Only string values are held here; the library's DataKeeper also stores other value types.
 */
public class DataKeeper {
    private final SharedPreferences sp;

    public DataKeeper(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void clearAll() {
        sp.edit().clear().commit();
    }
}

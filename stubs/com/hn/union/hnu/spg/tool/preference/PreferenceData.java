// Stand-in for the union services' preference store: one SharedPreferences file.
package com.hn.union.hnu.spg.tool.preference;

import android.content.Context;

public class PreferenceData {
    private static final String FILE_NM = "hn_spg_data";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NM, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NM, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

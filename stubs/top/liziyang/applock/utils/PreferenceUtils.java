package top.liziyang.applock.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.implus.implus_base.ImplusBaseApplication;

/**
 * Stand-in for the app-lock module's preference store (the maker's separate module, not served),
 * kept in SharedPreferences of the application.
 */
public class PreferenceUtils {
    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("applock_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance() {
        return new PreferenceUtils(ImplusBaseApplication.getContext());
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}

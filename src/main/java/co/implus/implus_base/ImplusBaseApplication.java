package co.implus.implus_base;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Base application: keeps the application context for code that has none and opens the
 * key-value store.
 */
public class ImplusBaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        MMKV.initialize(this);
    }
}

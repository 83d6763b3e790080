/*
 * Application base: it stores itself in a static field when created, so code without a Context can
 * reach one, and it starts MMKV before any screen runs. It also holds the junk-rule DaoSession,
 * created on first use.
 */
package co.implus.implus_base;

import android.app.Application;
import android.content.Context;

import co.implus.implus_base.utils.junk.DaoMaster;
import co.implus.implus_base.utils.junk.DaoSession;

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
        // Set in onCreate, so getContext returns null for any code that runs before the
        // application is created.
        context = this;
        MMKV.initialize(this);
    }

    private DaoSession daoSession;

    /**
     * The junk-rule database (greenDAO), opened on first use.
     */
    public synchronized DaoSession getDaoSession() {
        // synchronized, so callers on different threads at first use share one session and never
        // open two.
        if (daoSession == null) {
            daoSession = DaoMaster.newDevSession(this, "junk_rules.db");
        }
        return daoSession;
    }
}

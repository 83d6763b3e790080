/*
 * Immutable except for its size. Package name, label and icon are fixed when PackageUtils builds
 * the object. The size starts at 0 and is set later: from the APK file length before API 26, or by
 * loadAppSize from API 26 on.
 */
package co.implus.implus_base.utils.packages;

import android.graphics.drawable.Drawable;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * An installed app as the lists show it: package name, label, icon, a checked state and, once
 * loaded, its size in bytes.
 */
public class AppInfo extends BaseCheckBean {
    private final String packageName;
    private final String appName;
    private final Drawable icon;
    /**
     * Not final, because it is filled in after construction.
     */
    private long appSize;

    public AppInfo(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Bytes of code, data and cache; 0 until {@link PackageUtils#loadAppSize} has filled it in.
     */
    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }
}

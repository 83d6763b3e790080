/*
 * Mutable bean for one row of the APK list, filled through setters. PackageUtils.getApkInfo sets
 * the file name, version, icon and installed state. It leaves the type, path and size for its
 * caller, and the checked state comes from BaseCheckBean.
 */
package co.implus.implus_base.utils.packages;

import android.graphics.drawable.Drawable;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * An APK file found on the storage, or a section header of the APK list: type 0 is a file,
 * 1 heads the installed section and 2 the not-installed one.
 */
public class ApkInfo extends BaseCheckBean {
    /**
     * Defaults to 0, so an ApkInfo whose type is never set counts as a file row.
     */
    private int type;
    private String fileName;
    private String filePath;
    private double fileSize;
    private String versionName;
    /**
     * Loaded from the archive by getApkInfo; every ApkInfo kept in a list keeps its icon's image
     * data in memory.
     */
    private Drawable icon;
    private boolean installed;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Size in MB, as {@link co.implus.implus_base.helper.file.FileUtils#getFileSize} gives it.
     */
    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Whether the package in this file is installed on the device.
     */
    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}

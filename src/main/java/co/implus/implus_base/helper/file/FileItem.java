/*
 * Copies a File's name, path and length once, in the constructor, so later changes on disk never
 * reach the item; FileUtils builds these during scans and sorts them by this size.
 */
package co.implus.implus_base.helper.file;

import java.io.File;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * A file found by a scan: name, path, size in bytes and a checked state for the lists.
 */
public class FileItem extends BaseCheckBean {
    private final String name;
    private final String path;
    private final long size;

    public FileItem(File file) {
        this.name = file.getName();
        this.path = file.getPath();
        // File.length() gives 0 for a file that no longer exists, so such an entry sorts last in a
        // scan.
        this.size = file.length();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}

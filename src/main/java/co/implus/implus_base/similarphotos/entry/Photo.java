/*
 * Bean for one photo. PhotoLoader fills it from the media store, and SimilarPhotoFinder reads the
 * path to decode the image for hashing.
 */
package co.implus.implus_base.similarphotos.entry;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * A photo of the device: its path and size in bytes. A bean (no-arg constructor, getters and
 * setters), as it travels between screens as JSON.
 */
public class Photo extends BaseCheckBean {
    private String path;
    /**
     * Bytes as given by the creator; PhotoLoader passes the media store's SIZE column, not a fresh
     * file length.
     */
    private long size;

    public Photo() {
    }

    public Photo(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}

/*
 * Bean grouping alike photos for the similar-photo screens. SimilarPhotoFinder creates it with at
 * least two photos; the no-arg constructor and setter serve JSON deserialisation.
 */
package co.implus.implus_base.similarphotos.entry;

import co.implus.implus_base.bean.BaseCheckBean;

import java.util.List;

/**
 * Photos that look alike. A bean (no-arg constructor, getters and setters), as it travels between
 * screens as JSON.
 */
public class Group extends BaseCheckBean {
    private List<Photo> photoList;

    public Group() {
    }

    /**
     * Keeps the passed list itself, so later changes to that list show in the group.
     */
    public Group(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }
}

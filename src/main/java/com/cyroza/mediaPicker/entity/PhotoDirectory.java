package com.cyroza.mediaPicker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A bucket (folder) of the media store with its photos; the first directory holds every item.
 */
public class PhotoDirectory {
    private String id;
    private String name;
    private String coverPath;
    private boolean selected;
    private final List<Photo> photos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoDirectory)) {
            return false;
        }
        PhotoDirectory other = (PhotoDirectory) o;
        return id != null && id.equals(other.id) && name != null && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}

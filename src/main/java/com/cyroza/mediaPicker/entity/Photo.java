package com.cyroza.mediaPicker.entity;

import java.io.Serializable;

/**
 * One picture or video of the media store. Two photos are equal when their paths are.
 */
public class Photo implements Serializable {
    private int id;
    private String path;
    private String type;
    private int number;
    private boolean vedio;
    private long vedioDuration;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    /** A photo known by its path only; type tags where it came from ("1": taken by the camera). */
    public Photo(String path, String type) {
        this.path = path;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    /** Picked in the current session (in PickerHelper's selected list). */
    public boolean isSelected() {
        return com.cyroza.mediaPicker.utils.PickerHelper.getPickerHelper().getSelectedListPhotos().contains(this);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isVedio() {
        return vedio;
    }

    public void setVedio(boolean vedio) {
        this.vedio = vedio;
    }

    public long getVedioDuration() {
        return vedioDuration;
    }

    public void setVedioDuration(long vedioDuration) {
        this.vedioDuration = vedioDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        return path != null && path.equals(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

package com.cyroza.im.chat.face.bean;

import io.realm.RealmObject;

/**
 * One downloaded expression of an expression package: its picture file and name, with the
 * package it belongs to.
 */
public class Face extends RealmObject {
    private String id;
    private String packageId;
    private String name;
    private String icon;
    private String packageLogo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPackageLogo() {
        return packageLogo;
    }

    public void setPackageLogo(String packageLogo) {
        this.packageLogo = packageLogo;
    }
}

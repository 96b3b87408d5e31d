package com.cyroza.ecmall.gpermission;

import java.io.Serializable;

/** One runtime permission to request, by its Manifest name. */
public class PermissionItem implements Serializable {

    public final String permission;

    public PermissionItem(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}

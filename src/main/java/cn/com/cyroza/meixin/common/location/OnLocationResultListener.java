package cn.com.cyroza.meixin.common.location;

/** Hears the position a location request found. */
public interface OnLocationResultListener {
    void onLocationChanged(LocationBean location);
}

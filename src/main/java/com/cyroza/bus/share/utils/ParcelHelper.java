package com.cyroza.bus.share.utils;

import android.os.Parcel;

import java.io.Serializable;

public class ParcelHelper {

    /** A deep copy of the object, written into a parcel and read back. */
    public static Object copy(Serializable object) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeSerializable(object);
            parcel.setDataPosition(0);
            return parcel.readSerializable();
        } finally {
            parcel.recycle();
        }
    }
}

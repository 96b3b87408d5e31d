package com.cyroza.imintegration;

import android.content.Context;

/** Base of an app edition's implementation of an IM extension point; holds the context it works in. */
public class IMBaseTask {

    protected Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}

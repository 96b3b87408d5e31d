/*
 * Resource task returned by BangKeFactory.createResTask; both its setup hooks do nothing.
 */
package com.cyroza.im.bangke.imp;

import androidx.annotation.Keep;

import com.cyroza.imintegration.IMBaseResTask;

@Keep
public class BangKeResImpl extends IMBaseResTask {

    @Override
    public void initLayoutData() {
    }

    @Override
    public void initResData() {

    }
}

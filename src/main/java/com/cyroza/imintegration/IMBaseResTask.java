package com.cyroza.imintegration;

/** An app edition's own layouts and resources for IM. */
public abstract class IMBaseResTask {

    public abstract void initLayoutData();

    public abstract void initResData();
}

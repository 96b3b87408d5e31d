package com.cyroza.imintegration;

/** An implementation tied to the lifecycle of the screen that asked for it. */
public class IMBaseLifecycleTask extends IMBaseTask {
}

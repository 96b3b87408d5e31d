package com.mx.framework.model;

import org.greenrobot.eventbus.EventBus;

/**
 * Business logic shared by view models. A use case is opened when first obtained from its
 * module's UseCaseManager and closed when the manager releases it.
 */
public abstract class UseCase {
    private boolean opened;

    /** Opens the use case once (the UseCaseManager calls it). */
    public final void open() {
        if (!opened) {
            opened = true;
            onOpen();
        }
    }

    /** Closes an opened use case (the UseCaseManager calls it). */
    public final void close() {
        if (opened) {
            opened = false;
            onClose();
        }
    }

    /** Posts an event on the app's event bus. */
    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    protected abstract void onOpen();

    protected abstract void onClose();
}

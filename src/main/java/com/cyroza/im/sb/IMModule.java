/*
 * Deprecated module whose start hook does nothing; its only behavior is handing out one shared
 * instance, created on first request.
 */
package com.cyroza.im.sb;

import com.mx.framework2.Module;
import com.mx.framework2.model.UseCaseManager;

@Deprecated
public class IMModule extends Module {

    private static volatile IMModule instance;

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
    }

    public static IMModule getInstance() {
        // Double-checked locking, made correct by the volatile field.
        if (instance == null) {
            synchronized (IMModule.class) {
                if (instance == null) {
                    instance = new IMModule();
                }
            }
        }
        return instance;
    }
}

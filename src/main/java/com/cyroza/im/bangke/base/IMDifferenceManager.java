/*
 * Lazily creates one shared manager with double-checked locking; its constructor installs a
 * BangKeFactory only when the build config reports BangKe, otherwise the base class's factory is
 * left as it was.
 */
package com.cyroza.im.bangke.base;

import com.cyroza.core.GBuildConfig;
import com.cyroza.im.bangke.BangKeFactory;
import com.cyroza.imintegration.IMIntegratingManager;

public class IMDifferenceManager extends IMIntegratingManager {
    /**
     * volatile so a thread reading outside the lock never sees a partly constructed instance.
     */
    private static volatile IMDifferenceManager instance = null;

    private IMDifferenceManager() {
        registerFactory();
    }

    private void registerFactory() {
        if (GBuildConfig.getInstance().isBangKe()) {
            setImplFactory(new BangKeFactory());
        }
    }

    public static IMDifferenceManager getInstance() {
        if (instance == null) {
            synchronized (IMDifferenceManager.class) {
                if (instance == null) {
                    instance = new IMDifferenceManager();
                }
            }
        }
        return instance;
    }
}

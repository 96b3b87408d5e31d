package com.cyroza.ecmall.business.store.helper;

import com.cyroza.ecmall.business.store.listener.StoreIdChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of store-id change listeners, created on first request.
 */
public class StoreIdChangeHelper {
    private static StoreIdChangeHelper instance;
    private List<StoreIdChangeListener> listeners;

    private StoreIdChangeHelper() {
        listeners = new ArrayList<>();
    }

    public static StoreIdChangeHelper getInstance() {
        if (instance == null) {
            synchronized (StoreIdChangeHelper.class) {
                instance = new StoreIdChangeHelper();
            }
        }
        return instance;
    }

    public void addListener(StoreIdChangeListener l) {
        // Equal listeners are skipped, so each one is stored at most once.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }
}

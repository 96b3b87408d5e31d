package com.cyroza.ecmall.business.store.listener;

/**
 * Told the new store id; implementers are registered with StoreIdChangeHelper.
 */
public interface StoreIdChangeListener {
    void onStoreIdChanged(String storeId);
}

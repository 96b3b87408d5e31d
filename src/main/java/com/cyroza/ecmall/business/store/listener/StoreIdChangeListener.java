package com.cyroza.ecmall.business.store.listener;

/**
 * Declares no methods; implementers can be registered with StoreIdChangeHelper.
 */
public interface StoreIdChangeListener {
}

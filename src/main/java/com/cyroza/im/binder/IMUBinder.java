/*
 * No-op BaseBinder that IMBinderProxy hands out when no real binder is set. Every void method does
 * nothing and every boolean method returns false, so callers see a disconnected state instead of a
 * null reference.
 */
package com.cyroza.im.binder;

import com.cyroza.im.IMAidlCallback;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.protobuf.Protocol;

class IMUBinder extends BaseBinder {

    @Override
    public void connect() {

    }

    @Override
    public void registerCallback(IMAidlCallback imcallback) {

    }

    @Override
    public void unregisterCallback(IMAidlCallback imcallback) {

    }

    @Override
    public void initLoginParam(RemoteData data) {

    }

    @Override
    public void initServerAddress(String ip, String port, String downloadUrl) {

    }

    /**
     * false tells the caller that no logout took place.
     */
    @Override
    public boolean logout() {
        return false;
    }

    /**
     * Always reports disconnected, so code that checks the connection first treats this binder as
     * offline.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Reports every send as failed.
     */
    @Override
    public boolean send(RemoteData data) {
        return false;
    }

    @Override
    public void setAidlLogState(boolean b) {

    }

    @Override
    public void killIMServiceProcess() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void dispatchMessage(RemoteData data) {

    }

    @Override
    public void dispatchReceive(Protocol message) {

    }
}

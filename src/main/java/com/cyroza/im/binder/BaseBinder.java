/*
 * Abstract AIDL stub for the IM service that adds connect, isConnected and disconnect, plus two
 * hooks that fan RemoteData and Protocol messages out to a subclass's registered callbacks.
 */
package com.cyroza.im.binder;

import com.cyroza.im.IMRemote;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.protobuf.Protocol;

public abstract class BaseBinder extends IMRemote.Stub {

    // 联网接口
    @Override
    public abstract void connect();

    @Override
    public abstract boolean isConnected();

    public abstract void disconnect();

    // 派发接口
    public abstract void dispatchMessage(RemoteData data);

    public abstract void dispatchReceive(Protocol message);

}

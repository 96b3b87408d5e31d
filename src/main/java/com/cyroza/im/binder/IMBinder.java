/*
 * Server side of the IM AIDL interface: it stores login and server settings in IMServiceCache,
 * drives the shared IMConnect instance, and broadcasts RemoteData and Protocol messages to every
 * registered IMAidlCallback. connect proceeds only when the cache reports a valid server URL, a
 * login and a non-negative uid, so initServerAddress and initLoginParam must run first. logout
 * stops the reconnect alarm, disables and clears the cache, then disconnects.
 */
package com.cyroza.im.binder;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMAidlCallback;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.net.AlarmAndConnectReceiver;
import com.cyroza.im.net.IMConnect;
import com.cyroza.im.protobuf.Protocol;

public class IMBinder extends BaseBinder {

    /**
     * RemoteCallbackList tracks callbacks across processes and drops those whose process dies.
     */
    private final RemoteCallbackList<IMAidlCallback> imCallbackList = new RemoteCallbackList<>();

    private IMConnect imConnect;

    public IMBinder() {
        Logger.logError("IMBinder-reconnect IMBinder----注册AIDL_IMBinder init");
        imConnect = IMConnect.getInstance();
    }

    //AIDL 相关方法
    @Override
    public void registerCallback(IMAidlCallback imcallback) {
        if (imcallback == null) {
            return;
        }
        imCallbackList.register(imcallback);
    }

    @Override
    public void unregisterCallback(IMAidlCallback imcallback) {
        if (imcallback == null) {
            return;
        }
        imCallbackList.unregister(imcallback);
    }

    @Override
    public void initLoginParam(RemoteData data) {
        // getLong and getInteger return boxed values, so a missing uid, tokenValidity or clientId
        // throws NullPointerException on unboxing, while getIntValue yields 0 for a missing
        // sendType.
        JSONObject obj = JSON.parseObject(data.getJson());
        long uid = obj.getLong("uid");
        String appid = obj.getString("appid");
        String urlprefix = obj.getString("urlprefix");
        String token = obj.getString("token");
        long tokenValidity = obj.getLong("tokenValidity");
        int sendType = obj.getIntValue("sendType");
        int clientId = obj.getInteger("clientId");

        Logger.logDebug("initLoginParam----login show uid:" + uid + " appid:" + appid + " urlPrefix:" + urlprefix + " tokenValidity:" + tokenValidity + "clientId:" + clientId + "sendType:" + sendType);

        // A different uid triggers clear2 before saving, so state cached for the previous user is
        // not kept; the same uid keeps it.
        if (IMServiceCache.getInstance().getImUid() != uid) {
            IMServiceCache.getInstance().clear2();
        }

        //缓存用户信息
        IMServiceCache.getInstance().saveLoginInfo(uid, appid, urlprefix, token, tokenValidity, sendType, clientId);
    }

    @Override
    public void initServerAddress(String host, String port, String urlDownload) {
        IMServiceCache.getInstance().saveImServerUrlInfo(host, port, urlDownload);
    }

    @Override
    public void connect() {
        if (IMServiceCache.getInstance().isImServerUrlValid() && IMServiceCache.getInstance().isLoggedIn() && IMServiceCache.getInstance().getImUid() >= 0) {
            // The alarm is started only while it is reported stopped, so repeated connect calls
            // don't start it again.
            if (AlarmAndConnectReceiver.isReconnectStopped()) {
                AlarmAndConnectReceiver.startReconnectAlarm(IMServiceCache.getInstance().getContext());
            }
            imConnect.connect();
        } else {
            Logger.logError("connect error param is null");
        }
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean logout() {
        Logger.logDebug("doCloseAppByMX... im binder logout");
        //退出时取消重连任务
        AlarmAndConnectReceiver.stopReconnectAlarm(IMServiceCache.getInstance().getContext());
        IMServiceCache.getInstance().setEnabled(false);
        IMServiceCache.getInstance().clear2();
        imConnect.disconnect();
        return true;
    }

    @Override
    public boolean isConnected() {
        return imConnect.isConnected();
    }

    @Override
    public boolean send(RemoteData data) {
        return imConnect.sendData(data);
    }

    @Override
    public void setAidlLogState(boolean b) {
        Logger.setMinLevel(b ? 0 : 8);
        Logger.setConsoleLogEnabled(b);
        Logger.setFileLogEnabled(b);
    }

    @Override
    public void killIMServiceProcess() {
        try {
            // System.exit(0) runs only if killProcess returns, and any exception is swallowed so
            // it does not reach the AIDL caller.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    @Override
    public void disconnect() {
        if (imConnect == null) {
            return;
        }
        imConnect.disconnect();
    }

    //AIDL 派发接口
    @Override
    public synchronized void dispatchMessage(RemoteData data) {
        // Synchronized because RemoteCallbackList does not allow nested broadcasts, and the
        // finally block always pairs beginBroadcast with finishBroadcast. A RemoteException skips
        // only the failing callback.
        try {
            // N is a snapshot; callbacks registered during this broadcast receive only later ones.
            final int N = imCallbackList.beginBroadcast();
            for (int i = 0; i <N ; i++) {
                IMAidlCallback imCallback = imCallbackList.getBroadcastItem(i);
                try {
                    if (imCallback != null) {
                        imCallback.onMessage(data);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Logger.logFatal("IMCallback onMessage Exception!!!!!", e);
                }
            }
        } finally {
            imCallbackList.finishBroadcast();
        }
    }

    /**
     * Follows the same broadcast pattern as dispatchMessage, delivering a Protocol through
     * onReceive.
     */
    @Override
    public synchronized void dispatchReceive(Protocol message) {
        try {
            final int N = imCallbackList.beginBroadcast();
            for (int i = 0; i <N ; i++) {
                IMAidlCallback imCallback = imCallbackList.getBroadcastItem(i);
                try {
                    if (imCallback != null) {
                        imCallback.onReceive(message);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Logger.logFatal("IMCallback onMessage Exception!!!!!", e);
                }
            }
        } finally {
            imCallbackList.finishBroadcast();
        }
    }
}

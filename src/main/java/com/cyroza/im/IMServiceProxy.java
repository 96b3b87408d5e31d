/*
 * Client-side bridge to IMService. It binds to the service, wraps the returned binder as an
 * IMRemote, and forwards log state, login parameters, server address, connect, send and logout
 * calls over it. Callbacks from the service are moved onto an XExecutorFactory worker: messages go
 * to Sender and protocol frames go to ProcessorUtils. Most calls that find no remote start a bind
 * and return, so the state is pushed again in onServiceConnected. Session and config checks in
 * PreferenceCache decide what gets sent.
 */
package com.cyroza.im;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.Sender;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.RemoteMessageListener;
import com.cyroza.im.net.processor.ProcessorUtils;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.thread.XExecutorFactory;

import java.util.HashMap;
import java.util.Map;

public class IMServiceProxy implements ServiceConnection {
    private IMRemote remote;
    /**
     * Assigned in getInstance before bindService runs, and bindService passes it as the
     * ServiceConnection, so it must already be set when the queued bind executes.
     */
    public static IMServiceProxy instance;

    /**
     * 服务消息事件的回调接口
     */
    private IMAidlCallback callback = new IMAidlCallback.Stub() {
        // Drops service messages while PreferenceCache has no valid session. Otherwise it delivers
        // them to the listener on a worker thread instead of the binder thread.
        @Override
        public void onMessage(final RemoteData data) throws RemoteException {
            if (!PreferenceCache.getInstance().isSessionValid()) {
                Logger.logError(" user is not init user info ");
                return;
            }
            if (getMessageListener() != null) {
                XExecutorFactory.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        getMessageListener().onMessage(data);
                    }
                });
            }

        }

        // Protocol frames are dispatched without the session check that onMessage applies.
        @Override
        public void onReceive(final Protocol protocol) throws RemoteException {
            XExecutorFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    ProcessorUtils.dispatchProtocol(protocol);
                }
            });

        }
    };

    private IMServiceProxy() {
    }

    public static IMServiceProxy getInstance() {
        if (instance == null) {
            synchronized (IMServiceProxy.class) {
                if (instance == null) {
                    instance = new IMServiceProxy();
                    // Binding starts the moment the singleton exists, so the first getInstance
                    // call begins connecting to IMService.
                    instance.bindService();
                }
            }
        }
        return instance;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        remote = IMRemote.Stub.asInterface(service);
        try {
            // The callback is registered before any state is pushed. Log state, login parameters
            // and server address follow, so connect then finds a complete setup. An exception at
            // any step skips the remaining steps.
            remote.registerCallback(callback);
            sendLogState();
            sendLoginParams();
            sendServerAddress();
            connect();
        } catch (Exception e) {
            Logger.logError("onServiceConnected", e);
        }

        Logger.logError("IMServiceProxy Service Connected ");

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing remote makes the other methods rebind instead of calling a dead binder, and a
        // new bind is requested at once.
        remote = null;
        bindService();
        Logger.logError("IMServiceProxy Service disconnected ");
    }

    public RemoteMessageListener getMessageListener() {
        // Service messages are always routed to the Sender singleton.
        return Sender.getInstance();
    }

    /**
     * 强杀IM服务进程
     *
     * @throws RemoteException
     */
    public void killServiceProcess() throws RemoteException {
        if (remote == null) {
            return;
        }
        try {
            // Any exception from this remote call is swallowed without logging, unlike the other
            // remote calls here.
            remote.killIMServiceProcess();
        } catch (Exception e) {
        }
    }

    public void sendLoginParams() {
        if (remote == null) {
            bindService();
            return;
        }
        // Without a valid session nothing is sent. onServiceConnected tries again on the next
        // bind.
        if (!PreferenceCache.getInstance().isSessionValid()) {
            return;
        }
        try {
            RemoteData remoteData = new RemoteData();
            // Collects the session fields from PreferenceCache under fixed keys (uid, appid,
            // urlprefix, token, tokenValidity, clientId, sendType) into one RemoteData.
            Map data = new HashMap<>();
            data.put("uid", PreferenceCache.getInstance().getImUid());
            data.put("appid", PreferenceCache.getInstance().getAppId());
            data.put("urlprefix", PreferenceCache.getInstance().getUrlPrefix());
            data.put("token", PreferenceCache.getInstance().getBsToken());
            data.put("tokenValidity", PreferenceCache.getInstance().getBsTokenValidity());
            data.put("clientId", PreferenceCache.getInstance().getClientId());
            data.put("sendType", PreferenceCache.getInstance().getSendType());
            remoteData.setData(data);
            remote.initLoginParam(remoteData);
        } catch (Exception e) {
            Logger.logError("initLoginParam ", e);
        }
    }


    /**
     * 登出
     */
    public boolean logout() {
        // Listeners are first told locally that the state is CONNECT_NOT (message type 3), even
        // when no service is bound.
        if (getMessageListener() != null) {
            RemoteData remoteData =
                    new RemoteData(3, new XResult(ConnectState.CONNECT_NOT.ordinal(), 0L));
            getMessageListener().onMessage(remoteData);
        }
        if (remote == null) {
            // Returns true only when no service is bound. After attempting the remote logout it
            // returns false, whether or not that call threw.
            return true;
        }
        try {
            remote.logout();
        } catch (Exception e) {
            Logger.logError("logout ", e);
        }
        return false;
    }

    public boolean send(RemoteData data) {
        if (!PreferenceCache.getInstance().isSessionValid()) {
            Logger.logError(" user is not init user info ");
            return false;
        }
        // When unbound, this send starts a bind and reports false, so the caller has to retry once
        // the connection is back.
        if (remote == null) {
            bindService();
            return false;
        }
        try {
            return remote.send(data);
        } catch (Exception e) {
            Logger.logError("send ", e);
        }
        return false;
    }

    public boolean isConnected() {
        if (!PreferenceCache.getInstance().isSessionValid()) {
            Logger.logError(" user is not init user info ");
            return false;
        }
        if (remote == null) {
            bindService();
            return false;
        }
        try {
            return remote.isConnected();
        } catch (Exception e) {
            Logger.logError("isConnected ", e);
        }
        return false;
    }

    public void connect() {
        if (remote == null) {
            bindService();
            return;
        }
        try {
            //链接之前先判断登陆参数是否完整，如果不完整则不进行后续的登陆操作。
            if (!PreferenceCache.getInstance().isSessionValid() || !PreferenceCache.getInstance().isConfigComplete()) {
                Logger.logError("connect param not init ");
            } else {
                // remote.connect is skipped when the service already reports a connection.
                if (!remote.isConnected()) {
                    remote.connect();
                } else {
                    Logger.logError("connect is connect");
                }
            }
        } catch (Exception e) {
            Logger.logError("connect ", e);
        }
    }

    public void sendServerAddress() {
        if (remote == null) {
            bindService();
            return;
        }
        // Server ip, port and download url are sent only once PreferenceCache reports the config
        // complete.
        if (!PreferenceCache.getInstance().isConfigComplete()) {
            return;
        }
        try {
            remote.initServerAddress(
                    PreferenceCache.getInstance().getImServerIp(),
                    PreferenceCache.getInstance().getImServerPort(),
                    PreferenceCache.getInstance().getCommonDownLoadFileUrl());
        } catch (Exception e) {
            Logger.logError("initServerAddress ", e);
        }
    }

    public void sendLogState() {
        if (remote == null) {
            bindService();
            return;
        }
        try {
            remote.setAidlLogState(PreferenceCache.getInstance().isLogLocked());
        } catch (Exception e) {
            Logger.logError("setAidlLogState ", e);
        }
    }

    private void bindService() {
        // Without a context from IMManager no bind can happen, so calls made before IMManager is
        // initialised simply return.
        if (IMManager.getInstance().getContext() == null) {
            return;
        }
        try {
            // The bind is posted to a worker thread, and the context is read and null-checked
            // again there.
            XExecutorFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Context context = IMManager.getInstance().getContext();
                    if (context == null) {
                        return;
                    }
                    Intent intent = new Intent(context, IMService.class);
                    Logger.logError("service not bind ,begin bind service wait service bind success");
                    // Passing the static singleton makes both connection callbacks land on it.
                    // BIND_AUTO_CREATE starts IMService if it is not running.
                    boolean result = context.bindService(intent, IMServiceProxy.instance, Context.BIND_AUTO_CREATE);
                    if (!result) {
                        Logger.logError("IMServiceProxy bind  service failed");
                    }
                }
            });
        } catch (Exception e) {
            Logger.logError("bind service exception", e);
        }
    }

}

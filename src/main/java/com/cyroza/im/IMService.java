/*
 * Android service that hosts the IM connection side. On creation it builds an IMBinder, publishes
 * it through IMBinderProxy and starts the reconnect alarm. It then registers one
 * AlarmAndConnectReceiver for connectivity changes and the "reconnect_alarm" broadcast. Binding
 * clients receive that binder. Unbinding stops the alarm and clears the proxy's binder, and
 * destruction unregisters the receiver and clears the binder again.
 */
package com.cyroza.im;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.cyroza.im.binder.IMBinder;
import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.net.AlarmAndConnectReceiver;

/**
 * Des: Service 进程
 */
public class IMService extends Service {

    private IMBinder mBinder;
    private AlarmAndConnectReceiver receiver = new AlarmAndConnectReceiver();
    /**
     * Static so getAppContext works without the service instance. It stays null until onCreate
     * runs, and while it is null, receiver registration and unregistration are skipped.
     */
    private static Context appContext;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Logger.logError("IMService onCreate version 时间： 20181229-10:40*****************************");
        mBinder = new IMBinder();
        IMBinderProxy.getInstance().setBinder(mBinder);
        AlarmAndConnectReceiver.startReconnectAlarm(IMServiceCache.getInstance().getContext());
        registerReceivers();
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logError("IMService onStartCommand");
        //START_STICKY：service会运行并且会重新创建，但是不会传递最后的intent
        return START_STICKY;
    }

    private void registerReceivers() {
        if (getAppContext() == null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("reconnect_alarm");
        getAppContext().registerReceiver(receiver, filter);
    }

    private void unregisterReceivers() {
        if (getAppContext() == null) return;
        // Unregisters the same receiver object on the same application context that
        // registerReceivers used, which is the pairing Android requires.
        getAppContext().unregisterReceiver(receiver);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logError("IMService onUnbind");
        // onUnbind runs once every client has unbound, so the reconnect alarm is stopped while
        // nothing is bound.
        AlarmAndConnectReceiver.stopReconnectAlarm(getApplicationContext());
        IMBinderProxy.getInstance().clearBinder();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.logError("IMService onDestroy");
        unregisterReceivers();
        IMBinderProxy.getInstance().clearBinder();
        super.onDestroy();
    }
}

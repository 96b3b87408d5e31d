package com.cyroza.ecmall.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.frame.common.receiver.EventNetStatus;

/** On each connectivity change, posts the network's state as an {@link EventNetStatus}. */
public class NetStatusReveiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        EventUtils.post(new EventNetStatus(connected, connected ? info.getType() : -1));
    }
}

/*
 * Turns connection-state messages from IMManager into NetStatus codes for registered
 * NetChangeListeners. The first getInstance() registers messageListener for message type 3; each
 * such message carries an XResult whose state, compared against ConnectState ordinals, is mapped
 * to a NetStatus, and that status's ordinal goes to every listener on the thread that delivers the
 * message.
 */
package com.cyroza.im.helper;

import android.util.Log;

import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.listener.NetChangeListener;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.OnMessageListener;

import java.util.ArrayList;
import java.util.List;

public class NetUpdateHelper {
    private List<NetChangeListener> listeners = new ArrayList<>();

    private static volatile NetUpdateHelper instance;

    private NetUpdateHelper() {
    }

    public static NetUpdateHelper getInstance() {
        if (instance == null) {
            synchronized (NetUpdateHelper.class) {
                if (instance == null) {
                    instance = new NetUpdateHelper();
                    // Runs only when the instance is created, so this path subscribes to IMManager
                    // once.
                    instance.registerMessageListener();
                }
            }
        }
        return instance;
    }

    public void registerMessageListener() {
        // Subscribes only to message type 3, the one the listener checks for.
        IMManager.getInstance().addMessageListenerForTypes(messageListener, new Integer[]{3});
    }

    private OnMessageListener messageListener = new OnMessageListener() {
        @Override
        public void onMessage(int code, Object object) {
            if (code == 3) {
                NetUpdateHelper.NetStatus netStatus;
                XResult result = (XResult) object;
                Log.i("im","result.state"+result.state);
                // The default for any state that matches none of the branches below.
                netStatus = NetStatus.CONNECT_LOST;
                // Compares against ConnectState ordinals, so the mapping depends on that enum's
                // declaration order.
                if (result.state == ConnectState.CONNECT_SUCCESS.ordinal()) {
                    netStatus = NetStatus.CONNECTED;
                } else if (result.state == ConnectState.CONNECT_FAILED.ordinal()) {
                    netStatus = NetStatus.CONNECT_FAIL;
                } else if (result.state == ConnectState.CONNECT_INING.ordinal()) {
                    netStatus = NetStatus.CONNECTING;
                }else if (result.state == ConnectState.CONNECT_NOT.ordinal()) {
                    netStatus = NetStatus.CONNECT_LOST;
                }else if (result.state == ConnectState.CONNECT_FETCH.ordinal()) {
                    netStatus = NetStatus.CONNECT_FETCH;
                }

                for (NetChangeListener listener : listeners) {
                    // Listeners receive an int; for example CONNECT_SUCCESS maps to CONNECTED and
                    // is sent as 2.
                    listener.onNetChanged(netStatus.ordinal());
                }
            }
        }
    };

    /**
     * The ordinals are the values listeners receive, so reordering or inserting constants changes
     * what they get.
     */
    public enum NetStatus {
        /**
         * 0
         */
        CONNECT_LOST,
        /**
         * 1
         */
        CONNECTING,
        /**
         * 2
         */
        CONNECTED,
        /**
         * 3
         */
        CONNECT_FAIL,

        /**
         * 4
         */
        CONNECT_FETCH
    }


    public void addListener(NetChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    public boolean removeListener(NetChangeListener listener) {
        return listeners.remove(listener);
    }

}

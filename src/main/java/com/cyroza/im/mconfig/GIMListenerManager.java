/*
 * Keeps an eagerly created, process-wide list of GIMConfigListener objects. The list starts with a
 * default listener that relays IMNomalAction callbacks to the listener registered on
 * GIMConfigManager.
 */
package com.cyroza.im.mconfig;

import com.cyroza.im.mconfig.action.unit.IMNomalAction;
import com.cyroza.im.mconfig.listener.GIMConfigListener;
import com.cyroza.im.mconfig.listener.GIMNomalListener;

import java.util.ArrayList;
import java.util.List;

public class GIMListenerManager {

    private static final GIMListenerManager instance;

    private final List<GIMConfigListener> listeners;

    static {
        instance = new GIMListenerManager();
    }

    private GIMListenerManager() {
        listeners = new ArrayList<>();
        //默认就add 通用的monfig管理
        GIMConfigListener<IMNomalAction> gimConfigListener = new GIMConfigListener<IMNomalAction>(IMNomalAction.class) {

            @Override
            public IMNomalAction onRegsiterAction() {
                return new IMNomalAction();
            }

            @Override
            public void callBack(IMNomalAction gimBaseAction) {
                GIMNomalListener nomalListener = GIMConfigManager.getInstance().getNomalListener();
                if (nomalListener != null) {
                    nomalListener.callBack(gimBaseAction);
                }
            }
        };
        addListener(gimConfigListener);
    }

    public void addListener(GIMConfigListener gimConfigListener) {
        if (gimConfigListener == null) return;
        //暂时不进行校验是否被添加了多个相同的listener
        listeners.add(gimConfigListener);
    }

}

/*
 * Callback that host code implements to receive IMNomalAction events relayed by
 * GIMListenerManager.
 */
package com.cyroza.im.mconfig.listener;

import com.cyroza.im.mconfig.action.unit.IMNomalAction;

public interface GIMNomalListener {

    public void callBack(IMNomalAction gimBaseAction);

}

/*
 * Scopes preferences to the current IM user: with user id 1001 and spName "chat", the file is
 * "1001chat".
 */
package com.cyroza.im.common.sp;

import com.cyroza.im.manager.IMManager;

public class ImBaseSp extends BaseSp {

    public ImBaseSp(String spName) {
        super(spName);
    }

    @Override
    protected String getUserPrefix(){
        return IMManager.getInstance().getCurrentUserId() + "";
    }
}

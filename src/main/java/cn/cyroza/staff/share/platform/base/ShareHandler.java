/*
 * Defines what every sharing platform handler provides: share sends the given parameters and
 * reports through the callback, and getMedia names the medium the handler targets.
 */
package cn.cyroza.staff.share.platform.base;

import cn.cyroza.staff.share.ShareResultCallBack;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.params.BaseShareParam;

public abstract class ShareHandler {


    /**
     * 分享
     */
    public abstract void share(BaseShareParam params, final ShareResultCallBack callBack) throws ShareException;

    /**
     * 分享的媒介
     */
    public abstract SocializeMedia getMedia();

}

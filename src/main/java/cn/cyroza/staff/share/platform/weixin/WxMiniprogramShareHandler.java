/*
 * Reuses the WeChat base handler with scene value 1 and tags results with the WEIXIN_MINIPROGRAM
 * medium. Mini program sharing goes straight to the base implementation.
 */
package cn.cyroza.staff.share.platform.weixin;

import android.app.Activity;

import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;

public class WxMiniprogramShareHandler extends BaseWxShareHandler {

    public WxMiniprogramShareHandler(Activity activity, ShareBuilder builder, SocializeMedia socializeMedia) {
        super(activity, builder, socializeMedia);
    }

    @Override
    int getWxScene() {
        return 1;
    }

    @Override
    protected void shareMiniProgram(ShareParamMiniProgram params) throws ShareException {
        // Passes the parameters unchanged to the base handler's mini program path.
        super.shareMiniProgram(params);
    }

    @Override
    public SocializeMedia getMedia() {
        return SocializeMedia.WEIXIN_MINIPROGRAM;
    }
}

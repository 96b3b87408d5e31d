package cn.cyroza.staff.share.platform.weixin;

import android.app.Activity;

import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.SocializeMedia;

public class WxMomentShareHandler extends BaseWxShareHandler {

    public WxMomentShareHandler(Activity activity, ShareBuilder builder, SocializeMedia socializeMedia) {
        super(activity, builder, socializeMedia);
    }

    @Override
    int getWxScene() {
        return 1;
    }

    @Override
    public SocializeMedia getMedia() {
        return SocializeMedia.WEIXIN_MONMENT;
    }
}

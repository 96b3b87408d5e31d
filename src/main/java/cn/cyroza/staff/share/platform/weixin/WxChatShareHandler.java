/*
 * Shares to a WeChat chat by returning scene value 0 to the WeChat base handler, and tags results
 * with the WEIXIN medium.
 */
package cn.cyroza.staff.share.platform.weixin;

import android.app.Activity;

import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.SocializeMedia;

public class WxChatShareHandler extends BaseWxShareHandler {

    public WxChatShareHandler(Activity activity, ShareBuilder builder, SocializeMedia socializeMedia) {
        super(activity, builder, socializeMedia);
    }

    @Override
    int getWxScene() {
        return 0;
    }


    @Override
    public SocializeMedia getMedia() {
        return SocializeMedia.WEIXIN;
    }
}

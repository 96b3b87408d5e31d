/*
 * Picks a ShareHandler for the chosen SocializeMedia and runs the share. Most media build a
 * handler and call its share with the parameter and callback, and a ShareException from that call
 * is turned into onError. The two mini program media instead hand the handler, parameter and decor
 * view to WechatMiniProgramShareUtil and skip that direct call. The chosen handler is kept in a
 * field, so each dispatch replaces the previous one.
 */
package cn.cyroza.staff.share;

import android.app.Activity;
import android.view.View;

import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.goods.WechatMiniProgramShareUtil;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import cn.cyroza.staff.share.platform.base.ShareHandler;
import cn.cyroza.staff.share.platform.generic.CopyShareHandler;
import cn.cyroza.staff.share.platform.generic.GenericShareHandler;
import cn.cyroza.staff.share.platform.generic.SaveImageToLocalHandler;
import cn.cyroza.staff.share.platform.qq.QQChatShareHandler;
import cn.cyroza.staff.share.platform.qq.QQZoneShareHandler;
import cn.cyroza.staff.share.platform.weibo.SinaShareTransitHandler;
import cn.cyroza.staff.share.platform.weixin.WxChatShareHandler;
import cn.cyroza.staff.share.platform.weixin.WxMiniprogramShareHandler;
import cn.cyroza.staff.share.platform.weixin.WxMomentShareHandler;

public class SharePlatformDistribution {
    /**
     * Passed unchanged to every handler constructor.
     */
    private ShareBuilder shareBuilder;
    /**
     * Holds the handler from the most recent dispatchShare and is overwritten on each call.
     */
    private ShareHandler shareHandler;

    public SharePlatformDistribution(ShareBuilder builder) {
        this.shareBuilder = builder;
    }

    /**
     * For the two mini program media, param must be a ShareParamMiniProgram, since it is cast
     * without a check; decorView is only used by those two branches.
     */
    public void dispatchShare(Activity activity,
                              SocializeMedia socializeMedia,
                              BaseShareParam param,
                              ShareResultCallBack back,
                              View decorView) {
        // Cleared by the branches that finish the share themselves, so the share call below is not
        // made a second time.
        boolean shouldShare = true;
        switch (socializeMedia) {
            case WEIXIN:
                shareHandler = new WxChatShareHandler(activity, shareBuilder, socializeMedia);
                break;
            case WEIXIN_MONMENT:
                shareHandler = new WxMomentShareHandler(activity, shareBuilder, socializeMedia);
                break;

            case WEIXIN_MINIPROGRAM:
                shouldShare = false;
                shareHandler = new WxMiniprogramShareHandler(activity, shareBuilder, socializeMedia);
                new WechatMiniProgramShareUtil().shareProductMiniProgram(
                        activity, (ShareParamMiniProgram) param, back, shareHandler, decorView);
                break;

            case MINIPROGRAM_MOMENTS:
                shouldShare = false;
                shareHandler = new WxMiniprogramShareHandler(activity, shareBuilder, socializeMedia);
                // The moments flag is set on the caller's own parameter object, so it stays set
                // after this call returns.
                ShareParamMiniProgram program = (ShareParamMiniProgram) param;
                program.isMomentsShare = true;
                new WechatMiniProgramShareUtil().shareProductWechatComment(
                        activity, program, back, shareHandler, decorView);
                break;

            case QQ:
                shareHandler = new QQChatShareHandler(activity, shareBuilder, socializeMedia);
                break;
            case QZONE:
                shareHandler = new QQZoneShareHandler(activity, shareBuilder, socializeMedia);
                break;
            case SINA:
                shareHandler = new SinaShareTransitHandler(activity, shareBuilder, socializeMedia);
                break;
            case COPY:
                shareHandler = new CopyShareHandler(activity, shareBuilder, socializeMedia);
                break;
            case SAVEIMAGE:
                shareHandler = new SaveImageToLocalHandler(activity, shareBuilder, socializeMedia);
                break;
            // Any media without its own case falls back to the generic handler.
            default:
                shareHandler = new GenericShareHandler(activity, shareBuilder, socializeMedia);
                break;
        }

        // Only a ShareException is caught here, and with a null callback the error is dropped.
        if (shouldShare) {
            try {
                shareHandler.share(param, back);
            } catch (ShareException e) {
                if (back != null) {
                    back.onError(socializeMedia, e);
                }
            }
        }
    }
}

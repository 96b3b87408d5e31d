package com.cyroza.mcp.share.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cyroza.mcp.share.ShareResultCallBack;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.config.ShareConfigXmlParser;
import com.cyroza.mcp.share.constants.ChannelName;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.SharePlatformDistribution;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.exception.UninstalledAPPException;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import cn.cyroza.staff.share.platform.weixin.WxMiniprogramShareHandler;

/**
 * One share channel of the share screen, by name. It shares through the platform handlers of
 * {@link SharePlatformDistribution} and reports back under its name; {@link #onResume()} tells
 * whether a share handed to another app is still without a result.
 */
public class ShareChannel {
    private final Activity activity;
    private final String name;
    private final ShareBuilder builder;
    private boolean pending;

    public ShareChannel(Activity activity, String name, ShareBuilder builder) {
        this.activity = activity;
        this.name = name;
        this.builder = builder;
    }

    public String getName() {
        return name;
    }

    /** The channel's entry in the share config; null when the config has none. */
    public ChannelConfig getChannelConfig() throws ShareException {
        return ShareConfigXmlParser.parse(activity).getChannelConfig(name);
    }

    /** Whether the app the channel shares to is installed (always, for channels of no app). */
    public boolean isEnable() {
        String pkg = getPackage();
        if (pkg == null) {
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Readies the channel; fails when its app is not installed. */
    public void init() throws ShareException {
        if (!isEnable()) {
            int msg = ChannelName.QQ.equals(name) || ChannelName.QZONE.equals(name) ? R.string.share_sdk_not_install_qq
                    : "com.tencent.mm".equals(getPackage()) ? R.string.share_sdk_not_install_wechat
                    : R.string.share_sdk_platform_not_installed;
            throw new UninstalledAPPException(activity.getString(msg));
        }
    }

    public void share(BaseShareParam param, final ShareResultCallBack callBack) {
        final SocializeMedia media = getMedia();
        pending = getPackage() != null;
        cn.cyroza.staff.share.ShareResultCallBack back = new cn.cyroza.staff.share.ShareResultCallBack() {
            @Override
            public void onDealing(SocializeMedia type) {
                callBack.onDealing(name);
            }

            @Override
            public void onSuccess(SocializeMedia type) {
                pending = false;
                callBack.onSuccess(name);
            }

            @Override
            public void onCancel(SocializeMedia type) {
                pending = false;
                callBack.onCancel(name);
            }

            @Override
            public void onError(SocializeMedia type, ShareException e) {
                pending = false;
                callBack.onError(name, e);
            }
        };
        if (media == SocializeMedia.WEIXIN_MINIPROGRAM && param instanceof ShareParamMiniProgram
                && ((ShareParamMiniProgram) param).miniProgramShare == null) {
            // the card picture is drawn already: no goods card to draw first
            try {
                new WxMiniprogramShareHandler(activity, builder, media).share(param, back);
            } catch (ShareException e) {
                back.onError(media, e);
            }
        } else {
            new SharePlatformDistribution(builder).dispatchShare(activity, media, param, back,
                    activity.getWindow().getDecorView());
        }
    }

    /** Back on the share screen: false while a share handed to another app has had no result. */
    public boolean onResume() {
        return !pending;
    }

    /** The platforms answer through their share callbacks: nothing comes back by activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityDestroy() {
        pending = false;
    }

    private SocializeMedia getMedia() {
        switch (name) {
            case ChannelName.WECHAT:
            case ChannelName.WECHAT_KEY:
                return SocializeMedia.WEIXIN;
            case ChannelName.WECHAT_MOMENTS:
                return SocializeMedia.WEIXIN_MONMENT;
            case ChannelName.WECHAT_MINI:
                return SocializeMedia.WEIXIN_MINIPROGRAM;
            case ChannelName.QQ:
                return SocializeMedia.QQ;
            case ChannelName.QZONE:
                return SocializeMedia.QZONE;
            case ChannelName.WEIBO:
                return SocializeMedia.SINA;
            case ChannelName.COPY_LINK:
                return SocializeMedia.COPY;
            case ChannelName.SAVE_IMAGE:
                return SocializeMedia.SAVEIMAGE;
            default:
                return SocializeMedia.GENERIC;
        }
    }

    private String getPackage() {
        switch (name) {
            case ChannelName.WECHAT:
            case ChannelName.WECHAT_KEY:
            case ChannelName.WECHAT_MOMENTS:
            case ChannelName.WECHAT_MINI:
                return "com.tencent.mm";
            case ChannelName.QQ:
            case ChannelName.QZONE:
                return "com.tencent.mobileqq";
            case ChannelName.WEIBO:
                return "com.sina.weibo";
            case ChannelName.WE_WORK:
                return "com.tencent.wework";
            default:
                return null;
        }
    }
}

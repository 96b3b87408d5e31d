package cn.cyroza.staff.share.platform.weixin;

import android.app.Activity;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.ShareResultCallBack;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.exception.UninstalledAPPException;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.params.ShareImage;
import cn.cyroza.staff.share.params.ShareParamAudio;
import cn.cyroza.staff.share.params.ShareParamImage;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import cn.cyroza.staff.share.params.ShareParamText;
import cn.cyroza.staff.share.params.ShareParamVideo;
import cn.cyroza.staff.share.params.ShareParamWebPage;
import cn.cyroza.staff.share.platform.base.BaseShareHandler;

/**
 * Shares to WeChat through its share screens (scene 0: a chat, 1: the moments). Without WeChat
 * installed the share fails with UninstalledAPPException.
 */
public abstract class BaseWxShareHandler extends BaseShareHandler {

    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String[] SCENE_SCREENS = {"com.tencent.mm.ui.tools.ShareImgUI",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI"};

    public BaseWxShareHandler(Activity activity, ShareBuilder builder, SocializeMedia socializeMedia) {
        super(activity, builder, socializeMedia);
    }

    abstract int getWxScene();

    @Override
    protected boolean isAvailable() {
        return isAppInstalled(WECHAT_PACKAGE);
    }

    @Override
    protected void prepare() throws ShareException {
    }

    private void send(BaseShareParam params, ShareImage image, int scene) {
        sendBySystem(WECHAT_PACKAGE, SCENE_SCREENS[scene], params, image == null ? null : image.getLocalFile());
    }

    private void sendWithImage(final BaseShareParam params, final ShareImage image, final int scene) throws ShareException {
        imageHelper.ensureLocalImage(imageHelper.compressImage(image), new Runnable() {
            @Override
            public void run() {
                send(params, image, scene);
            }
        });
    }

    @Override
    protected void shareText(ShareParamText params) throws ShareException {
        send(params, null, getWxScene());
    }

    @Override
    protected void shareImage(ShareParamImage params) throws ShareException {
        sendWithImage(params, params.getImage(), getWxScene());
    }

    @Override
    protected void shareWebPage(ShareParamWebPage params) throws ShareException {
        sendWithImage(params, params.getThumb(), getWxScene());
    }

    @Override
    protected void shareAudio(ShareParamAudio params) throws ShareException {
        sendWithImage(params, params.getImage(), getWxScene());
    }

    @Override
    protected void shareVideo(ShareParamVideo params) throws ShareException {
        sendWithImage(params, params.getThumb(), getWxScene());
    }

    /** The drawn card picture goes to a chat, or to the moments when the param says so. */
    @Override
    protected void shareMiniProgram(ShareParamMiniProgram params) throws ShareException {
        sendWithImage(params, params.getImage(), params.isMomentsShare ? 1 : getWxScene());
    }

    /** Shares a mini-program card drawn by the caller, reporting to callBack. */
    public void shareMiniProgram(ShareParamMiniProgram params, ShareResultCallBack callBack) throws ShareException {
        setCallback(callBack);
        if (!isAvailable()) {
            throw new UninstalledAPPException(getContext().getString(R.string.share_sdk_not_install_wechat));
        }
        shareMiniProgram(params);
    }
}

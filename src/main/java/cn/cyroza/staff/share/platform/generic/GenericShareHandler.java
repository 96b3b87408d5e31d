package cn.cyroza.staff.share.platform.generic;

import android.app.Activity;

import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.exception.ShareException;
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
 * Offers the share to any app that takes it, through the system chooser.
 */
public class GenericShareHandler extends BaseShareHandler {


    public GenericShareHandler(Activity activity, ShareBuilder builder, SocializeMedia socializeMedia) {
        super(activity, builder, socializeMedia);
    }

    @Override
    protected void prepare() throws ShareException {
    }

    private void send(final BaseShareParam params, final ShareImage image) throws ShareException {
        imageHelper.ensureLocalImage(image, new Runnable() {
            @Override
            public void run() {
                sendBySystem(null, null, params, image == null ? null : image.getLocalFile());
            }
        });
    }

    @Override
    protected void shareText(ShareParamText params) throws ShareException {
        send(params, null);
    }

    @Override
    protected void shareImage(ShareParamImage params) throws ShareException {
        send(params, params.getImage());
    }

    @Override
    protected void shareWebPage(ShareParamWebPage params) throws ShareException {
        send(params, params.getThumb());
    }

    @Override
    protected void shareAudio(ShareParamAudio params) throws ShareException {
        send(params, params.getImage());
    }

    @Override
    protected void shareVideo(ShareParamVideo params) throws ShareException {
        send(params, params.getThumb());
    }

    @Override
    protected void shareMiniProgram(ShareParamMiniProgram params) throws ShareException {
        send(params, params.getImage());
    }

    @Override
    public SocializeMedia getMedia() {
        return SocializeMedia.GENERIC;
    }
}

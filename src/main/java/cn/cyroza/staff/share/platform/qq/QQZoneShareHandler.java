package cn.cyroza.staff.share.platform.qq;

import android.app.Activity;
import android.os.Bundle;

import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.params.ShareImage;
import cn.cyroza.staff.share.params.ShareParamAudio;
import cn.cyroza.staff.share.params.ShareParamImage;
import cn.cyroza.staff.share.params.ShareParamText;
import cn.cyroza.staff.share.params.ShareParamVideo;
import cn.cyroza.staff.share.params.ShareParamWebPage;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQZoneShareHandler extends BaseQQShareHandler {

    public QQZoneShareHandler(Activity activity, ShareBuilder builder, SocializeMedia socializeMedia) {
        super(activity, builder, socializeMedia);
    }

    @Override
    protected void doShare(Activity activity, Tencent tencent, Bundle params, IUiListener listener) {
    }

    @Override
    protected void doShareToQZone(Activity activity, Tencent tencent, Bundle params, IUiListener listener) {
        tencent.shareToQzone(activity, params, listener);
    }

    /** The QQ share bundle: title, summary, link and the picture (a web address or a local file). */
    private void send(final BaseShareParam param, final ShareImage image) throws ShareException {
        imageHelper.ensureLocalImage(image, new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("title", param.getTitle());
                bundle.putString("summary", param.getContent());
                bundle.putString("targetUrl", param.getTargetUrl());
                if (image != null && image.getLocalPath() != null) {
                    bundle.putString("imageLocalUrl", image.getLocalPath());
                }
                shareToQZone(getActivity(), bundle);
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
    public SocializeMedia getMedia() {
        return SocializeMedia.QZONE;
    }
}

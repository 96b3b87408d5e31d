package cn.cyroza.staff.share.platform.generic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.exception.InvalidParamException;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.params.ShareParamAudio;
import cn.cyroza.staff.share.params.ShareParamImage;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import cn.cyroza.staff.share.params.ShareParamText;
import cn.cyroza.staff.share.params.ShareParamVideo;
import cn.cyroza.staff.share.params.ShareParamWebPage;
import cn.cyroza.staff.share.platform.base.BaseShareHandler;

/**
 * Copies the share link (or, without one, the text) to the clipboard.
 */
public class CopyShareHandler extends BaseShareHandler {

    public CopyShareHandler(Activity activity, ShareBuilder builder, SocializeMedia socializeMedia) {
        super(activity, builder, socializeMedia);
    }

    @Override
    protected void prepare() throws ShareException {
    }

    private void copy(BaseShareParam params) throws ShareException {
        String text = !TextUtils.isEmpty(params.getTargetUrl()) ? params.getTargetUrl() : params.getContent();
        if (TextUtils.isEmpty(text)) {
            throw new InvalidParamException(getContext().getString(R.string.share_sdk_copy_nothing));
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(params.getTitle(), text));
        Toast.makeText(getContext(), R.string.share_sdk_copy_success, Toast.LENGTH_SHORT).show();
        if (getCallback() != null) {
            getCallback().onSuccess(getMedia());
        }
    }

    @Override
    protected void shareText(ShareParamText params) throws ShareException {
        copy(params);
    }

    @Override
    protected void shareImage(ShareParamImage params) throws ShareException {
        copy(params);
    }

    @Override
    protected void shareWebPage(ShareParamWebPage params) throws ShareException {
        copy(params);
    }

    @Override
    protected void shareAudio(ShareParamAudio params) throws ShareException {
        copy(params);
    }

    @Override
    protected void shareVideo(ShareParamVideo params) throws ShareException {
        copy(params);
    }

    @Override
    protected void shareMiniProgram(ShareParamMiniProgram params) throws ShareException {
        copy(params);
    }

    @Override
    public SocializeMedia getMedia() {
        return SocializeMedia.COPY;
    }
}

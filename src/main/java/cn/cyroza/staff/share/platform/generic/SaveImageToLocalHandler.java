/*
 * Backs the save-to-device option. Image shares are written to the gallery once the image helper
 * has prepared them. Text, web page, audio, video and mini program shares all go to the system
 * share path through shareGeneric. prepare needs no setup, and the handler tags itself with the
 * COPY medium.
 */
package cn.cyroza.staff.share.platform.generic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import cn.cyroza.staff.share.R;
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
import cn.cyroza.staff.share.utils.SaveBitmapToGallery;

/**
 * 保存图片到本地
 *
 */
public class SaveImageToLocalHandler extends BaseShareHandler {

    public SaveImageToLocalHandler(Activity activity, ShareBuilder builder, SocializeMedia socializeMedia) {
        super(activity, builder, socializeMedia);
    }

    @Override
    protected void shareText(ShareParamText params) throws ShareException {
        shareGeneric(params);
    }

    @Override
    protected void shareImage(final ShareParamImage params) throws ShareException {
        // prepareImage runs the Runnable once the image is ready. Only a local image is decoded
        // from its path and saved, followed by a success toast; any other image passes with no
        // save and no toast.
        imageHelper.prepareImage(params, new Runnable() {

            @Override
            public void run() {
                ShareImage image = params.getImage();
                if (image.isLocalImage()) {
                    Bitmap image2 = null;
                    image2 = BitmapFactory.decodeFile(image.getLocalPath());
                        SaveBitmapToGallery.save(getContext(), image2);
                        Toast.makeText(getContext(), getContext().getResources().getText(R.string.share_socialize_text_save_image_success_tip), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void shareWebPage(ShareParamWebPage params) throws ShareException {
        shareGeneric(params);
    }

    @Override
    protected void shareAudio(ShareParamAudio params) throws ShareException {
        shareGeneric(params);
    }

    @Override
    protected void shareVideo(ShareParamVideo params) throws ShareException {
        shareGeneric(params);
    }

    @Override
    protected void shareMiniProgram(ShareParamMiniProgram params) throws ShareException {
        shareGeneric(params);
    }

    @Override
    protected void prepare() throws ShareException {
    }

    private void shareGeneric(BaseShareParam params) {
        // Sends every non-image type through the system share path, with only params filled in and
        // the other arguments null.
        sendBySystem(null, null, params, null);
    }

    @Override
    public SocializeMedia getMedia() {
        // Results from this handler are tagged with COPY.
        return SocializeMedia.COPY;
    }
}

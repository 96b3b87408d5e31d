package org.cyroza.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * The picture of a chat message: a thumbnail sized to the view ({@link #displayImage}) or the full picture
 * ({@link #displayOriginalImage}); a burn-after-reading message's picture is blurred until read.
 */
public class ChatDraweeImageView extends SimpleDraweeView {

    public enum ViewType {
        Image,
        Video,
        Location
    }

    private static final int THUMB_SIZE = 360;
    private static final int BLUR_RADIUS = 25;

    public ChatDraweeImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public ChatDraweeImageView(Context context) {
        super(context);
    }

    public ChatDraweeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatDraweeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void displayImage(String uri, boolean isBurn, ViewType type) {
        show(uri, isBurn, true);
    }

    public void displayOriginalImage(String uri, boolean isBurn, ViewType type) {
        show(uri, isBurn, false);
    }

    private void show(String uri, boolean isBurn, boolean thumbnail) {
        if (TextUtils.isEmpty(uri)) {
            setController(null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        if (thumbnail) {
            builder.setResizeOptions(new ResizeOptions(THUMB_SIZE, THUMB_SIZE));
        }
        if (isBurn) {
            builder.setPostprocessor(new IterativeBoxBlurPostProcessor(BLUR_RADIUS));
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .build());
    }
}

/*
 * Shows a bottom dialog previewing a local image before it is sent. The user can tick an
 * original-image checkbox, which adds the file's size to its label; send passes the path and that
 * checkbox state to the listener and then dismisses, while cancel only dismisses. The image is
 * loaded from a file URI and, once decoded, resized to the screen width with its aspect ratio
 * kept.
 */
package com.cyroza.im.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.function.utils.FileUtils;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ScreenUtils;

public class ChatPreViewUtils {

    /**
     * isSource carries the original-image checkbox state at the moment send is tapped.
     */
    public interface PicSendListener{
        void onPicSend(String filePath, boolean isSource);
    }

    /**
     * The listener is called without a null check, so it must be non-null by the time send is
     * tapped.
     */
    public static void show(final Context context, final String filePath, final PicSendListener listener){
        final Dialog dialog = new Dialog(context, R.style.ChatWatchImageStyle);
        View view = View.inflate(context, R.layout.im_chat_preview_image_layout, null);
        final SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.preview_image);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_send = (TextView) view.findViewById(R.id.tv_send);
        final TextView tv_source_size = (TextView) view.findViewById(R.id.tv_source_size);
        CheckBox source_img_checkbox_select = (CheckBox) view.findViewById(R.id.source_img_checkbox_select);
        // The size is read once before the dialog shows and reused each time the checkbox is
        // ticked.
        final String fileSize = FileUtils.getFileSize(filePath);
        source_img_checkbox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tv_source_size.setText("原图("+ fileSize +")");
                }else{
                    tv_source_size.setText("原图");
                }
            }
        });
        // Final copy so the anonymous send handler can read the checkbox state.
        final CheckBox finalSource_img_checkbox_select = source_img_checkbox_select;
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog is dismissed.
                listener.onPicSend(filePath, finalSource_img_checkbox_select.isChecked());
                dialog.dismiss();
            }
        });
        GImageLoader.displayImage(context, imageView,
                "file://" + filePath, new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // Without image info there are no dimensions, so the layout is left as
                        // inflated.
                        if (imageInfo == null) {
                            return;
                        }
                        // scale the preview to the screen width, keeping the image's aspect ratio
                        int screenWidth = ScreenUtils.getScreenWidth(context);
                        ViewGroup.LayoutParams vl = imageView.getLayoutParams();
                        int imageheight = imageInfo.getHeight();
                        int imagewidth = imageInfo.getWidth();
                        vl.width = screenWidth;
                        // Height follows the aspect ratio; for example screen 1080 and image
                        // 800x600 gives 1080*600/800 = 810.
                        vl.height = (int) (screenWidth * imageheight / (float) imagewidth);
                        imageView.setLayoutParams(vl);
                    }
                });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.watch_image_style);
        dialog.show();
    }

}

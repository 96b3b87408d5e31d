/*
 * Binds an outgoing image message to a chat row, following the same sizing and loading sequence as
 * the incoming image holder but loading from the local file path and the remote URL. Sizing
 * prefers the stored real dimensions, otherwise attachment then extension sizes, and is corrected
 * on the main thread once the loader reports the real size. A tap posts an event to open the
 * image, and a long press offers a one-entry menu whose first item posts a delete event.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.common.utils.image.ImImageLoader;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.OpenImageEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

/**
 * 图片聊天发出
 */
public class ImageRightHolder extends BaseMessageHolder {

    /**
     * Main-looper handler used so the loader's size callback applies layout changes on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private ImageView burnAfterReadImage;// 阅后即焚图标

    /**
     * One-entry long-press menu. Its only item, at index 0, triggers deletion in bind.
     */
    private String[] menuItems;

    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object, position);
    }

    public ImageRightHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        menuItems = new String[]{"删除"};
        findViews(itemView);
    }

    @Override
    public void bind(BaseViewBean object, final int position) {
        super.bind(object, position);

        final ViewGroup.LayoutParams ivLayoutParams = imageView.getLayoutParams();
        final ImageViewBean imageViewBean = (ImageViewBean) object;

        String finalFilePath = imageViewBean.getLocalUrl().replace("file://", "");
        String fileUrl = imageViewBean.getRemoteUrl();
        // A zero in either stored real dimension skips this direct path.
        if (imageViewBean.getImaRelWidth() != 0 && imageViewBean.getImaRelHeight() != 0) {
            setImageSize(imageViewBean.getImaRelWidth(), imageViewBean.getImaRelHeight(), ivLayoutParams);
            ChatLoadImageUtils.loadChatImage(imageView, finalFilePath, fileUrl, true);
        } else {
            ivLayoutParams.width = object.getXMessage().getAttachWidth();
            ivLayoutParams.height = object.getXMessage().getAttachHeight();
            // Either attachment dimension being 0 triggers the extension fallback, which is taken
            // only when both extension values are non-zero. insureImageSize then runs on whatever
            // values resulted.
            if (ivLayoutParams.width == 0 || ivLayoutParams.height == 0) {
                if (imageViewBean.getExtHeight() != 0 && imageViewBean.getExtWidth() != 0) {
                    ivLayoutParams.width = imageViewBean.getExtWidth();
                    ivLayoutParams.height = imageViewBean.getExtHeight();
                }
                ChatLoadImageUtils.insureImageSize(context, ivLayoutParams);
            }
            imageView.setLayoutParams(ivLayoutParams);
            imageView.invalidate();
            ChatLoadImageUtils.loadChatImageWithSize(finalFilePath, fileUrl,
                    imageView, true, new ImImageLoader.LoadPicSizeListener() {
                        @Override
                        public void relSize(final int[] size, Bitmap bitmap, final String picUrl) {
                            // Moves the resize onto the main thread. size[0] and size[1] are the
                            // width and height the loader found.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setImageSize(size[0], size[1], ivLayoutParams);

                                    // GIFs are reloaded through loadChatImage with the same path,
                                    // URL and flag after the resize.
                                    if (ChatLoadImageUtils.isGif(picUrl)) {
                                        ChatLoadImageUtils.loadChatImage(imageView, finalFilePath, fileUrl, true);
                                    }
                                }
                            });
                        }
                    });
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventProxy.getDefault().post(new OpenImageEvent(imageViewBean, imageView));
            }
        });

        imageView.setOnLongClickListener(new BaseMessageHolder.OnViewLongClickListener(menuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which == 0 is the single menu entry. Any other value only dismisses the dialog.
                if (which == 0) {
                    EventProxy.getDefault().post(new DelMsgEvent(object, position));
                }
            }
        }));
    }

    /**
     * Applies a width and height to the params shared with bind, runs them through
     * insureImageSize, then sets them back on the view and redraws.
     */
    private void setImageSize(int width, int height, ViewGroup.LayoutParams ivLayoutParams) {
        ivLayoutParams.width = width;
        ivLayoutParams.height = height;
        ChatLoadImageUtils.insureImageSize(context, ivLayoutParams);
        
        imageView.setLayoutParams(ivLayoutParams);
        imageView.invalidate();
    }

    public void findViews(View convertView) {
        burnAfterReadImage = (ImageView) convertView.findViewById(R.id.iv_burn_after_read);
        imageView = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
    }
}

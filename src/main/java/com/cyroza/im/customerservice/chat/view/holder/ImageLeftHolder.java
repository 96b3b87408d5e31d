/*
 * Binds an incoming image message to a chat row: it sizes the picture view from the best
 * dimensions the message carries, starts the image load, and wires a tap that opens the image and
 * a long press that offers deletion. When no stored real size exists, the view is first sized from
 * fallback dimensions. It is then resized on the main thread once the loader reports the real
 * size, and GIFs get a second load. Every size change mutates the single LayoutParams object taken
 * from the view at the start of bind.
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

public class ImageLeftHolder extends BaseMessageHolder {

    /**
     * Handler on the main looper. The loader's size callback posts through it, so layout changes
     * run on the UI thread whichever thread the callback arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;

    /**
     * Long-press menu entries. Index 0, the only entry, is the delete action handled in bind.
     */
    private String[] menuItems;

    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object, position);
    }

    public ImageLeftHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Assigned before super.initView, so anything the base setup reads from isLeft already
        // sees the incoming-message side.
        isLeft = true;
        super.initView(itemView);
        menuItems = new String[]{"删除"};
        findViews(itemView);
    }

    @Override
    public void bind(BaseViewBean object, final int position) {
        super.bind(object, position);

        final ViewGroup.LayoutParams ivLayoutParams = imageView.getLayoutParams();
        final ImageViewBean imageViewBean = (ImageViewBean) object;
        // The stored real dimensions are used only when both are non-zero. A zero in either falls
        // through to the attachment and extension sizes.
        if (imageViewBean.getImaRelWidth() != 0 && imageViewBean.getImaRelHeight() != 0) {
            setImageSize(imageViewBean.getImaRelWidth(), imageViewBean.getImaRelHeight(), ivLayoutParams);

            ChatLoadImageUtils.loadChatImage(imageView, imageViewBean.getLocalUrl(),
                    imageViewBean.getOriginalUrl(), false);
        } else {
            // Fallback order is the attachment size from the message, then the extension size if
            // either attachment value is 0. Example: attach 0x300 with ext 400x600 gives 400x600
            // before insureImageSize, but if ext is also 0x0 the params stay 0x300 going into
            // insureImageSize.
            ivLayoutParams.width = object.getXMessage().getAttachWidth();
            ivLayoutParams.height = object.getXMessage().getAttachHeight();
            if (ivLayoutParams.width == 0 || ivLayoutParams.height == 0) {
                if (imageViewBean.getExtHeight() != 0 && imageViewBean.getExtWidth() != 0) {
                    ivLayoutParams.width = imageViewBean.getExtWidth();
                    ivLayoutParams.height = imageViewBean.getExtHeight();
                }
                ChatLoadImageUtils.insureImageSize(context, ivLayoutParams);
            }
            imageView.setLayoutParams(ivLayoutParams);
            imageView.invalidate();

            ChatLoadImageUtils.loadChatImageWithSize(imageViewBean.getLocalUrl(), imageViewBean.getOriginalUrl(),
                    imageView, true, new ImImageLoader.LoadPicSizeListener() {
                        @Override
                        public void relSize(final int[] size, Bitmap bitmap, final String picUrl) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // size[0] is width and size[1] is height as reported by the
                                    // loader, replacing the fallback size set before the load
                                    // started.
                                    setImageSize(size[0], size[1], ivLayoutParams);

                                    // For a GIF, the image is loaded again through loadChatImage
                                    // after the resize.
                                    if (ChatLoadImageUtils.isGif(picUrl)) {
                                        ChatLoadImageUtils.loadChatImage(imageView, imageViewBean.getLocalUrl(),
                                                imageViewBean.getOriginalUrl(), false);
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

        imageView.setOnLongClickListener( new BaseMessageHolder.OnViewLongClickListener(menuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(which == 0){
                    // position is the value captured when this row was bound, not looked up at
                    // click time.
                    EventProxy.getDefault().post(new DelMsgEvent(object, position));
                }
            }
        }));
    }

    /**
     * Writes the size into the shared params, passes them through insureImageSize, then reapplies
     * them and redraws. Both bind paths and the size callback go through here.
     */
    private void setImageSize(int width, int height, ViewGroup.LayoutParams ivLayoutParams) {
        ivLayoutParams.width = width;
        ivLayoutParams.height = height;
        ChatLoadImageUtils.insureImageSize(context, ivLayoutParams);

        imageView.setLayoutParams(ivLayoutParams);
        imageView.invalidate();
    }

    private void findViews(View convertView) {
        imageView = (ImageView) convertView.findViewById(R.id.iv_receivePicture);
    }

}

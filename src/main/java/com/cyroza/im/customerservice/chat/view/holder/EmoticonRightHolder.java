/*
 * Binds a sent emoticon message. It loads the picture from the local file if one exists and from
 * the remote URL if not. The view's tag stores the last loaded path so that a rebind does not load
 * the same image again. A long-press menu with two labels responds by showing the picked label as
 * a toast.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.File;

public class EmoticonRightHolder extends BaseMessageHolder {

    private SimpleDraweeView pictureView;

    @Override
    public void bindData(Object object, int position) {
        bindView((BaseViewBean) object, position);
    }

    /**
     * Menu labels in the order of the indexes handled in the long-press callback.
     */
    String[] menuItems = {"复制", "删除"};

    public EmoticonRightHolder(Context ctx, View rootView) {
        super(ctx, rootView);
    }

    @Override
    protected void initView(View parentView) {
        // Unlike the left-side holder, no side flag is set here before the base setup.
        super.initView(parentView);
        pictureView = (SimpleDraweeView) parentView
                .findViewById(R.id.iv_sendPicture);
    }

    @Override
    public void bindView(BaseViewBean b, int position) {
        super.bindView(b, position);
        EmotionViewBean sendViewBean = (EmotionViewBean) b;
        String picturePath = null;
        if (new File(sendViewBean.getLocalUrl()).exists()) {
            picturePath = "file://" + sendViewBean.getLocalUrl();
        } else {
            picturePath = sendViewBean.getRemoteUrl();
        }
        // Compares against the path stored at the last load. The image loads only when no path is
        // stored yet or the stored path differs.
        if (pictureView.getTag() == null) {
            GImageLoader.displayImage(getHostContext(), pictureView, picturePath);
            pictureView.setTag(picturePath);
        } else if (!pictureView.getTag().equals(picturePath)) {
            GImageLoader.displayImage(getHostContext(), pictureView, picturePath);
            pictureView.setTag(picturePath);
        }
        // Attached anew on every bind. Index 0 and index 1 each toast their own label, and any
        // other index does nothing beyond closing the dialog.
        pictureView.setOnLongClickListener(new OnViewLongClickListener(menuItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        ToastUtils.showToast("复制");
                        break;
                    case 1:
                        ToastUtils.showToast("删除");
                        break;
                    default:
                        break;
                }
            }
        }));
    }
}

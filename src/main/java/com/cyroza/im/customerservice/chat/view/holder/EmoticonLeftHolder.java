/*
 * Binds a received emoticon message, marked as left-side. It loads the picture from the local file
 * when that file exists and from the remote URL otherwise. The loaded path is kept in the view's
 * tag, so a rebind with the same path skips reloading. A long press on the picture offers a
 * two-item menu that only shows a toast.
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

public class EmoticonLeftHolder extends BaseMessageHolder {
    String[] menuItems;
    private SimpleDraweeView pictureView;

    public EmoticonLeftHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View parentView) {
        // Set before super.initView so the base setup already sees the left-side flag.
        isLeft = true;
        super.initView(parentView);
        menuItems = new String[]{"复制", "删除"};
        pictureView = (SimpleDraweeView) parentView.findViewById(R.id.iv_receive_Pic);
    }

    @Override
    public void bindData(Object object, int position) {
        bindView((BaseViewBean) object, position);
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
        // The tag records the last path loaded into this view. A null tag or a different path
        // triggers a load; an equal path leaves the current image in place.
        if (pictureView.getTag() == null) {
            GImageLoader.displayImage(getHostContext(), pictureView, picturePath);
            pictureView.setTag(picturePath);
        } else if (!pictureView.getTag().equals(picturePath)) {
            GImageLoader.displayImage(getHostContext(), pictureView, picturePath);
            pictureView.setTag(picturePath);
        }
        // A new listener replaces the old one on every bind. The callback gets the index of the
        // picked menu item: 0 is the first label and 1 is the second, and each shows its own label
        // as a toast.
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

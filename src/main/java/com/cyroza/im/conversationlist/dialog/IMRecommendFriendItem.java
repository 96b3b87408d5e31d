/*
 * Row view that inflates its own layout and shows one contact's avatar, phone name and tick state.
 * fillData binds a contact bean and stores it as the tick view's tag. Clicking the tick view flips
 * isSelect on that same bean, which is how the dialog's shared list learns the choice.
 */
package com.cyroza.im.conversationlist.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.chat.customexpression.model.PhoneContactsResultBean.PhoneContactBean;
import com.cyroza.mim.R;

public class IMRecommendFriendItem extends RelativeLayout {

    private final Context mContext;
    private SimpleDraweeView mUserIcon;
    private TextView mUserName;
    private View mCheckView;

    public IMRecommendFriendItem(Context context ) {
        super(context);
        this.mContext = context;
        inflate(context, R.layout.im_recommend_friend_dialog_item, this);
        mUserIcon = (SimpleDraweeView) findViewById(R.id.user_icon);
        mCheckView = findViewById(R.id.check_view);
        mUserName = (TextView) findViewById(R.id.user_name);
        mCheckView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first fillData there is no tag, so clicks do nothing.
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                PhoneContactBean phoneContactBean = (PhoneContactBean)tag;
                phoneContactBean.isSelect = !phoneContactBean.isSelect;
                v.setSelected(phoneContactBean.isSelect);
            }
        });
    }

    /**
     * Rows are recycled, so the tag is reset on every bind and a click always toggles the bean
     * that is currently shown. A contact with no user gets the default avatar drawable instead of
     * a remote image.
     */
    public void fillData(PhoneContactBean phoneContactBean) {
        if (phoneContactBean.user != null) {
            ImageLoadUtils.loadImage(mContext, mUserIcon, phoneContactBean.user.facePicUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        } else {
            GImageLoader.loadImage(mContext, mUserIcon, R.drawable.comm_default_user_avatar);
        }
        mUserName.setText(phoneContactBean.nameInPhone);
        //设置选中状态
        mCheckView.setSelected(phoneContactBean.isSelect);
        mCheckView.setTag(phoneContactBean);
    }
}

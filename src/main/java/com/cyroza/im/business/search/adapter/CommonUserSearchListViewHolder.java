package com.cyroza.im.business.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A user found by a forward-target search: avatar and remark or name.
 */
public class CommonUserSearchListViewHolder extends GBaseViewHolder<UserBean> {
    private SimpleDraweeView icon;
    private TextView name;

    public CommonUserSearchListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(UserBean bean) {
        return 0;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.im_item_search_user_or_group;
    }

    @Override
    public void initView(int type) {
        icon = findViewById(R.id.im_search_item_icon);
        name = findViewById(R.id.im_search_item_name);
        ((TextView) findViewById(R.id.im_search_item_desc)).setVisibility(View.GONE);
        ((CheckBox) findViewById(R.id.im_search_item_check)).setVisibility(View.GONE);
    }

    @Override
    protected void bindData(UserBean user, int type) {
        if (!TextUtils.isEmpty(user.getUserPic())) {
            icon.setImageURI(user.getUserPic());
        } else {
            icon.setImageURI((String) null);
        }
        name.setText(TextUtils.isEmpty(user.getRemark()) ? user.getUserName() : user.getRemark());
    }
}

package com.cyroza.im.business.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A conversation with matching chat records: its picture, name and how many records match.
 */
public class ChatsSearchListViewHolder extends GBaseViewHolder<ChatsForSearchBean> {
    private SimpleDraweeView icon;
    private TextView name;
    private TextView desc;

    public ChatsSearchListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(ChatsForSearchBean bean) {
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
        desc = findViewById(R.id.im_search_item_desc);
        ((CheckBox) findViewById(R.id.im_search_item_check)).setVisibility(View.GONE);
    }

    @Override
    protected void bindData(ChatsForSearchBean bean, int type) {
        if (!TextUtils.isEmpty(bean.getGroupPic())) {
            icon.setImageURI(bean.getGroupPic());
        } else {
            icon.setImageURI((String) null);
        }
        name.setText(bean.getGroupName());
        desc.setText(bean.getChatsNum());
    }
}

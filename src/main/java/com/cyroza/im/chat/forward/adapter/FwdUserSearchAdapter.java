package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyroza.im.business.search.bean.UsersForSearchBean;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Users found by a local search, as forward targets: avatar, remark (or nickname) and, in
 * multi-select mode, whether the user is picked.
 */
public class FwdUserSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List<UsersForSearchBean> items = new ArrayList<>();
    private boolean multiSelect;

    public FwdUserSearchAdapter(Context context) {
        this.context = context;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setData(List<UsersForSearchBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UsersForSearchBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_item_search_user_or_group, parent, false);
        }
        UsersForSearchBean bean = items.get(position);
        SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.im_search_item_icon);
        TextView name = (TextView) convertView.findViewById(R.id.im_search_item_name);
        TextView desc = (TextView) convertView.findViewById(R.id.im_search_item_desc);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.im_search_item_check);
        if (!TextUtils.isEmpty(bean.getIcon())) {
            icon.setImageURI(bean.getIcon());
        } else {
            icon.setImageURI((String) null);
        }
        boolean hasRemark = !TextUtils.isEmpty(bean.getRemark());
        name.setText(hasRemark ? bean.getRemark() : bean.getNick());
        desc.setText(hasRemark ? bean.getNick() : "");
        desc.setVisibility(hasRemark ? View.VISIBLE : View.GONE);
        check.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        check.setChecked(bean.isSelected());
        return convertView;
    }
}

package com.cyroza.im.business.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Users found when picking several forward targets; each row shows whether it is picked.
 */
public class USearchMultiAdapter extends BaseAdapter {
    private final Context context;
    private final List<UserBean> items = new ArrayList<>();

    public USearchMultiAdapter(Context context, List<UserBean> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void replaceItems(List<UserBean> data) {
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
    public UserBean getItem(int position) {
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
        UserBean user = items.get(position);
        SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.im_search_item_icon);
        TextView name = (TextView) convertView.findViewById(R.id.im_search_item_name);
        convertView.findViewById(R.id.im_search_item_desc).setVisibility(View.GONE);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.im_search_item_check);
        if (!TextUtils.isEmpty(user.getUserPic())) {
            icon.setImageURI(user.getUserPic());
        } else {
            icon.setImageURI((String) null);
        }
        name.setText(TextUtils.isEmpty(user.getRemark()) ? user.getUserName() : user.getRemark());
        check.setChecked(user.isChecked());
        return convertView;
    }
}

package com.cyroza.im.business.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyroza.im.business.search.bean.GroupForSearchBean;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups found by a local search; in multi-select mode each row shows whether it is picked.
 */
public class AddGroupListAdapter extends BaseAdapter {
    private final Context context;
    private final List<GroupForSearchBean> items = new ArrayList<>();
    private boolean multiSelect;

    public AddGroupListAdapter(Context context, List<GroupForSearchBean> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setData(List<GroupForSearchBean> data) {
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
    public GroupForSearchBean getItem(int position) {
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
        GroupForSearchBean bean = items.get(position);
        SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.im_search_item_icon);
        TextView name = (TextView) convertView.findViewById(R.id.im_search_item_name);
        TextView desc = (TextView) convertView.findViewById(R.id.im_search_item_desc);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.im_search_item_check);
        if (!TextUtils.isEmpty(bean.getGroupIcon())) {
            icon.setImageURI(bean.getGroupIcon());
        } else {
            icon.setImageURI((String) null);
        }
        name.setText(bean.getGroupName());
        desc.setText(bean.getGroupDesc());
        desc.setVisibility(TextUtils.isEmpty(bean.getGroupDesc()) ? View.GONE : View.VISIBLE);
        check.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        check.setChecked(bean.isSelected());
        return convertView;
    }
}

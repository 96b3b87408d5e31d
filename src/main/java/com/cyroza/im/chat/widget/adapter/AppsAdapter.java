package com.cyroza.im.chat.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.chat.widget.listener.OnKeyBoardAppsClickListener;
import com.cyroza.mim.R;

import java.util.ArrayList;

/**
 * The buttons of one page of the keyboard's "more" panel; a tap reports the button's id.
 */
public class AppsAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final OnKeyBoardAppsClickListener mListener;
    private ArrayList<AppBean> mItems;

    public AppsAdapter(Context context, ArrayList<AppBean> items, OnKeyBoardAppsClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mItems = items == null ? new ArrayList<AppBean>() : items;
        mListener = listener;
    }

    public void setItems(ArrayList<AppBean> items) {
        mItems = items == null ? new ArrayList<AppBean>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public AppBean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.im_chat_item_app, parent, false);
        }
        final AppBean appBean = getItem(position);
        ImageView icon = convertView.findViewById(R.id.iv_app_icon);
        TextView name = convertView.findViewById(R.id.tv_app_name);
        icon.setImageResource(appBean.getIcon());
        name.setText(appBean.getFuncName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAppClick(appBean.getId());
                }
            }
        });
        return convertView;
    }
}

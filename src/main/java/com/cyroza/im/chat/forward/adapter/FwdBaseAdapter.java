package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the forward-target lists (recent chats, friends): the rows and whether the list is in
 * multi-select mode (rows show a check box).
 */
public abstract class FwdBaseAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected boolean mIsSelectMode;
    private final List<T> dataList = new ArrayList<>();

    public FwdBaseAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setMultiSelectMode(boolean selectMode) {
        mIsSelectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}

package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The number pad of the face-to-face group: keys 1 to 9, a blank key (10), 0 (key 11) and delete
 * (key 12).
 */
public class NumberKeyBoardAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> keys;

    public NumberKeyBoardAdapter(Context context, List<Integer> keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int height = (int) (52 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(22);
        int key = keys.get(position);
        view.setText(key == 10 ? "" : key == 11 ? "0" : key == 12 ? "删除" : String.valueOf(key));
        return view;
    }
}

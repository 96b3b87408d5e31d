/*
 * Renders the name and description rows of a pay template's content list, each row optionally
 * colored by the bean's own color strings. Fresh rows are inflated, and their views and original
 * text colors are stored in a Holder tag that recycled rows reuse. Every bind sets both text and
 * color again, so nothing carries over from a previous item.
 */
package com.cyroza.im.business.templet.system.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.im.business.templet.system.model.TempletPayBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

public class TempletContentAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference as passed in; a null list shows as zero rows through getCount.
     */
    List<TempletPayBean.Content> contents;

    public TempletContentAdapter(Context context, List<TempletPayBean.Content> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        if (ListUtils.isEmpty(contents))
            return 0;
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            // Inflated without a parent, so the root layout params in the row XML are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.im_templet_content_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.im_templet_name);
            holder.tvValue = (TextView) convertView.findViewById(R.id.im_templet_value);
            // The default color lists are read once at inflation, before any item color is
            // applied, so they keep the layout's own colors for later fallback.
            holder.nameDefaultColors = holder.tvName.getTextColors();
            holder.valueDefaultColors = holder.tvValue.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        TempletPayBean.Content bean = contents.get(position);
        holder.tvName.setText(bean.name);
        holder.tvValue.setText(bean.description);
        // A color that parses is applied; an empty or unknown one gives the layout's default color
        // back. Color.parseColor is called directly since white equals parseColorSafe's -1.
        try {
            holder.tvName.setTextColor(Color.parseColor(bean.nameColor));
        } catch (Exception e) {
            holder.tvName.setTextColor(holder.nameDefaultColors);
        }
        try {
            holder.tvValue.setTextColor(Color.parseColor(bean.describeColor));
        } catch (Exception e) {
            holder.tvValue.setTextColor(holder.valueDefaultColors);
        }

        return convertView;
    }

    /**
     * Per-row cache of the two text views and their original colors, stored as the row view's tag.
     */
    private class Holder {
        public TextView tvName;
        public TextView tvValue;
        public ColorStateList nameDefaultColors;
        public ColorStateList valueDefaultColors;
    }
}

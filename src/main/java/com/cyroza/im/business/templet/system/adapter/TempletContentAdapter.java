package com.cyroza.im.business.templet.system.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.im.business.templet.system.model.TempletPayBean;
import com.cyroza.im.business.templet.system.util.TempletUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

/**
 * Shows the name and description rows of a pay template's content list. The list is kept as passed
 * in, not copied.
 */
public class TempletContentAdapter extends BaseAdapter {

    Context context;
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
            // Inflated with no parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.im_templet_content_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.im_templet_name);
            holder.tvValue = (TextView) convertView.findViewById(R.id.im_templet_value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        TempletPayBean.Content bean = contents.get(position);
        holder.tvName.setText(bean.name);
        holder.tvValue.setText(bean.description);
        // A color is applied only when the string is non-empty and parses to a value above zero.
        // Otherwise the text keeps the color it already has.
        if (!TextUtils.isEmpty(bean.nameColor) && TempletUtil.parseColorSafe(bean.nameColor) > 0)
            holder.tvName.setTextColor(TempletUtil.parseColorSafe(bean.nameColor));
        if (!TextUtils.isEmpty(bean.describeColor) && TempletUtil.parseColorSafe(bean.describeColor) > 0)
            holder.tvValue.setTextColor(TempletUtil.parseColorSafe(bean.describeColor));

        return convertView;
    }

    private class Holder {
        public TextView tvName;
        public TextView tvValue;
    }
}

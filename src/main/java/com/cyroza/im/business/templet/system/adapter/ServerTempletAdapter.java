/*
 * Adapts server-supplied template beans to a ListView, choosing one of five row holders from each
 * bean's msgType. getItemViewType maps the type, and getView builds a holder only for a fresh row
 * and tags the view with it. Recycled rows reuse the tagged holder, which works because ListView
 * recycles rows only within the same view type. New batches are prepended.
 */
package com.cyroza.im.business.templet.system.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.im.business.templet.system.holder.TempletBigPicViewHolder;
import com.cyroza.im.business.templet.system.holder.TempletLogisticalViewHolder;
import com.cyroza.im.business.templet.system.holder.TempletSimpleHolder;
import com.cyroza.im.business.templet.system.holder.TempletSmallPicViewHolder;
import com.cyroza.im.business.templet.system.holder.TempletViewHolder;
import com.cyroza.im.business.templet.system.holder.UnsupportedTempletHolder;
import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerTempletAdapter extends BaseAdapter {

    private final Context context;
    private List<TempletWithPicAndLogoBean> items = new ArrayList<>();

    public ServerTempletAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each batch goes in front of the existing items, so adding a batch of 5 to 10 items shifts
     * the old ones to positions 5 through 14.
     */
    public void addTemplets(List<TempletWithPicAndLogoBean> items) {
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (ListUtils.isEmpty(items))
            return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads items directly, so getItem supplies no
        // row data here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TempletViewHolder holder;
        View view = convertView;
        // A holder is created only when there is no view to recycle, and its class is picked from
        // getItemViewType.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 1:
                    holder = new TempletSimpleHolder(context);
                    break;
                case 2:
                    holder = new TempletSmallPicViewHolder(context);
                    break;
                case 3:
                    holder = new TempletBigPicViewHolder(context);
                    break;
                case 4:
                    holder = new TempletLogisticalViewHolder(context);
                    break;
                default:
                    holder = new UnsupportedTempletHolder(context);
                    break;
            }
            view = holder.createView();
            view.setTag(holder);
        } else {
            holder = (TempletViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so each holder has to overwrite every
        // field it shows.
        holder.bind(items.get(position), position);

        return view;
    }

    // maps the server message type to the view type used in getView
    @Override
    public int getItemViewType(int position) {
        // A null item, or any msgType other than 101, 103, 104 and 108, stays 0, which picks the
        // unsupported holder. For example, msgType 104 gives 3 and the big-picture holder.
        int result = 0;
        if (null != items.get(position)) {
            if (items.get(position).msgType == 101) {
                result = 1;
            } else if (items.get(position).msgType == 103) {
                result = 2;
            } else if (items.get(position).msgType == 104) {
                result = 3;
            } else if (items.get(position).msgType == 108) {
                result = 4;
            }
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest value getItemViewType returns, which is 4.
        return 5;
    }
}

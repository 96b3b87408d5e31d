/*
 * Shows template messages wrapped in MessageModel.Message entries, picking a row holder from each
 * message's msgType and binding the wrapped templet bean. The view type is msgType minus 100.
 * getView creates and tags a holder only for fresh rows, and recycled rows reuse their tag.
 * Batches are prepended, single rows can be removed by position, and the backing list is exposed
 * to callers.
 */
package com.cyroza.im.business.templet.system.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.im.business.templet.system.holder.TempletBigPicViewHolder;
import com.cyroza.im.business.templet.system.holder.TempletPayHolder;
import com.cyroza.im.business.templet.system.holder.TempletRankViewHolder;
import com.cyroza.im.business.templet.system.holder.TempletSimpleHolder;
import com.cyroza.im.business.templet.system.holder.TempletSmallPicViewHolder;
import com.cyroza.im.business.templet.system.holder.TempletViewHolder;
import com.cyroza.im.business.templet.system.holder.UnsupportedTempletHolder;
import com.cyroza.im.business.templet.system.model.MessageModel;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TempletAdapter extends BaseAdapter {

    private final Context context;
    private List<MessageModel.Message> items = new ArrayList<>();

    public TempletAdapter(Context context) {
        this.context = context;
    }

    public void addMessages(List<MessageModel.Message> items) {
        // Each batch is inserted ahead of the current items, which moves existing positions down
        // by the batch size.
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // position must be between 0 and size minus 1, or the list throws
        // IndexOutOfBoundsException.
        items.remove(position);
        notifyDataSetChanged();
    }

    public List<MessageModel.Message> getItems() {
        // Returns the live backing list, not a copy, and changes made through it are not followed
        // by notifyDataSetChanged.
        return items;
    }

    @Override
    public int getCount() {
        if (ListUtils.isEmpty(items))
            return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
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
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 1:
                    holder = new TempletSimpleHolder(context);
                    break;
                case 2:
                    holder = new TempletPayHolder(context);
                    break;
                case 3:
                    holder = new TempletSmallPicViewHolder(context);
                    break;
                case 4:
                    holder = new TempletBigPicViewHolder(context);
                    break;
                case 5:
                    holder = new TempletRankViewHolder(context);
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
        // The holder receives the inner templet, not the wrapper, so the cast each holder performs
        // in bind must match the templet class for that msgType.
        holder.bind(items.get(position).templet, position);

        return view;
    }

    // message types start at 100, the offset is the view type
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        if (null != items.get(position)) {
            // For example, msgType 102 yields 2, the pay holder, and 105 yields 5, the rank
            // holder. A null item stays 0, the unsupported holder.
            result = items.get(position).msgType - 100;
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Six types cover results 0 through 5, so msgType is expected to lie between 100 and 105.
        return 6;
    }
}

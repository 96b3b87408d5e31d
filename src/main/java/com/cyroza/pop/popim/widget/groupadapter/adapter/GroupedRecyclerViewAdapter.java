package com.cyroza.pop.popim.widget.groupadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.popim.widget.groupadapter.holder.BaseViewHolder;

/**
 * A RecyclerView adapter over groups: each group shows a header row (when it has one), its child rows and a
 * footer row (when it has one), in that order. Subclasses give the counts, the layouts and the binding.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected final Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getGroupLayoutId(int viewType);

    public abstract int getChildLayoutId(int viewType);

    public abstract int getFooterLayoutId(int viewType);

    public abstract void onBindGroupViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    /** Rows of one group: header, children, footer. */
    public int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** The adapter position of a group's first row. */
    public int getPositionForGroup(int groupPosition) {
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position += countGroupItem(i);
        }
        return position;
    }

    /** The group a row belongs to. */
    public int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return getPositionForGroup(getGroupCount());
    }

    @Override
    public int getItemViewType(int position) {
        int group = getGroupPositionForPosition(position);
        int offset = position - getPositionForGroup(group);
        if (hasHeader(group) && offset == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(group) && offset == countGroupItem(group) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getGroupLayoutId(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayoutId(viewType) : getChildLayoutId(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int group = getGroupPositionForPosition(position);
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindGroupViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            int child = position - getPositionForGroup(group) - (hasHeader(group) ? 1 : 0);
            onBindChildViewHolder(holder, group, child);
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** A group's child rows were added (its count already says so). */
    public void notifyChildrenInserted(int groupPosition) {
        int start = getPositionForGroup(groupPosition) + (hasHeader(groupPosition) ? 1 : 0);
        notifyItemRangeInserted(start, getChildrenCount(groupPosition));
    }

    /** A group's child rows were removed (its count is already zero). */
    public void notifyChildrenRemoved(int groupPosition) {
        notifyDataSetChanged();
    }
}

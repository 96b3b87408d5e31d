/*
 * Builds the rows of an inner list of DragContentItem entries, choosing the holder class and
 * layout from the type string given at construction. The type is fixed for each adapter, so every
 * row of one adapter uses the same layout. Long-pressing a row of type null, empty, "1" or "2"
 * highlights it and hands its view to the shared screen helper, whose unfocus callback removes the
 * highlight again. Rows of type "3" consume the long press with no visible effect.
 */
package com.cyroza.pop.ui.fragment.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.cyroza.pop.R;
import com.cyroza.pop.ui.fragment.work.model.DragModel;
import com.cyroza.pop.ui.fragment.work.recycler.baseadapter.BaseRecyclerAdapter;
import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;
import com.cyroza.pop.ui.fragment.work.recyclerholder.DragRecyclerContent1Holder;
import com.cyroza.pop.ui.fragment.work.recyclerholder.DragRecyclerContent2Holder;
import com.cyroza.pop.ui.fragment.work.recyclerholder.DragRecyclerContentHolder;
import com.cyroza.pop.ui.widget.screenhelper.ISceeenHelper;
import com.cyroza.pop.ui.widget.screenhelper.helper.ScreenHelper;
import com.cyroza.pop.ui.widget.screenhelper.listener.HelperListener;

public class DragRecyclerContentAdapter extends BaseRecyclerAdapter<BaseRecyclerHolder, DragModel.DragContentItem> {
    private ItemTouchHelper itemTouchHelper;
    /**
     * The constructor replaces this default and may pass null; createContentHolder treats null and
     * empty the same as "1".
     */
    private String type = "";

    public DragRecyclerContentAdapter(Context context, ItemTouchHelper itemTouchHelper, String type) {
        this.itemTouchHelper = itemTouchHelper;
        this.type = type;
        // One screen helper per adapter is shared by the long-press handlers of all its rows, each
        // passing its own row's view.
        screenHelper = new ScreenHelper<View>(context);
    }

    @Override
    public void bindItem(BaseRecyclerHolder holder, int position) {
        // Base-class binding runs before the holder receives the item at the same index from
        // getItems().
        super.bindItem(holder, position);
        holder.setData(getItems().get(position));
    }
    private ISceeenHelper<View> screenHelper;

    public BaseRecyclerHolder<DragModel.DragContentItem> createContentHolder(ViewGroup parent, int viewType) {
        // The type selects the layout: null, "" and "1" use the type-two layout with
        // DragRecyclerContentHolder, "2" the thress layout with DragRecyclerContent1Holder, and
        // "3" the four layout with DragRecyclerContent2Holder.
        if (type == null || "".equals(type) || "1".equals(type)) {
            View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_work_type_two_new, parent, false);
            DragRecyclerContentHolder holder = new DragRecyclerContentHolder(content, type);
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The highlight appears at once on long press and is cleared only through
                    // onUnFoucsStatus, when the screen helper reports the view has lost focus.
                    holder.highlight();
                    screenHelper.setFocusListener(holder.getView(), new HelperListener<View>() {
                        @Override
                        public void onFoucsStatus(View data) {

                        }

                        @Override
                        public void onUnFoucsStatus(View data) {
                            holder.unhighlight();
                        }
                    });
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
            return holder;
        } else if ("2".equals(type)) {
            View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_work_type_thress_new, parent, false);
            DragRecyclerContent1Holder holder = new DragRecyclerContent1Holder(content, type);
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    holder.highlight();
                    screenHelper.setFocusListener(holder.getView(), new HelperListener<View>() {
                        @Override
                        public void onFoucsStatus(View data) {

                        }

                        @Override
                        public void onUnFoucsStatus(View data) {
                            holder.unhighlight();
                        }
                    });
                    return true;
                }
            });
            return holder;
        } else if ("3".equals(type)) {
            View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_work_type_four_new, parent, false);
            DragRecyclerContent2Holder holder = new DragRecyclerContent2Holder(content);
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Type "3" rows swallow the long press without highlighting, so no click
                    // follows it either.
                    return true;
                }
            });
            return holder;
        }
        // Reached for any type string other than null, "", "1", "2" or "3".
        return null;
    }
}

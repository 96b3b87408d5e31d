/*
 * Lists work-setting groups in a RecyclerView, with every row built from one item layout and
 * backed by a WorkSettingRecyclerHolder. Both RecyclerView callbacks and the base adapter's
 * bindHolder lead into the typed bindHolder. That method runs the base binding and then hands the
 * row's GroupsBean to the holder.
 */
package com.cyroza.pop.ui.activity.worksetting.recycleradapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.R;
import com.cyroza.pop.ui.activity.worksetting.bean.WorkSettingInfo;
import com.cyroza.pop.ui.activity.worksetting.recyclerholder.WorkSettingRecyclerHolder;
import com.cyroza.pop.ui.fragment.work.recycler.baseadapter.BaseRecyclerAdapter;
import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

public class WorkSettingRecyclerAdapter extends BaseRecyclerAdapter {
    /**
     * viewType is not used, so all rows share this layout.
     */
    public WorkSettingRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        return new WorkSettingRecyclerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_work_setting_item_one, parent, false));
    }

    public void bindHolder(WorkSettingRecyclerHolder holder, int position) {
        super.bindHolder(holder, position);
        // Every element of getItems() must be a WorkSettingInfo.GroupsBean, or this cast throws a
        // ClassCastException.
        holder.setData((WorkSettingInfo.GroupsBean) getItems().get(position));
    }

    @Override
    public void bindHolder(BaseRecyclerHolder baseHolder, int position) {
        bindHolder((WorkSettingRecyclerHolder) baseHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WorkSettingRecyclerHolder) holder, position);
    }
}

/*
 * Shows the work groups as a vertical list. bindView sets up the RecyclerView's layout manager and
 * an empty adapter. builder runs when a DataBean event arrives and replaces the adapter's items
 * with the event's groups. bindView must run before builder, because builder uses mAdapter.
 */
package com.cyroza.pop.ui.activity.worksetting.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.ui.activity.worksetting.bean.WorkSettingInfo;
import com.cyroza.pop.ui.activity.worksetting.recycleradapter.WorkSettingRecyclerAdapter;

/**
 * holder
 */
public class WorkSettingHolder extends BaseSubscriberHolder<WorkSettingInfo.DataBean> {

    /**
     * 工作组列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 工作台适配器
     */
    private WorkSettingRecyclerAdapter mAdapter;

    @Override
    public void bindView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.widget_recycler_layout);
        LinearLayoutManager manager = new LinearLayoutManager(rootView.getContext());
        manager.setOrientation(manager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new WorkSettingRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void builder(BaseEvent baseEvent, WorkSettingInfo.DataBean data) {
        // A null DataBean throws here, while a null or empty groups list is passed to the adapter
        // unchanged.
        mAdapter.setItems(data.groups);
    }

    @Override
    public int getContextViewId() {
        return R.id.all;
    }
}

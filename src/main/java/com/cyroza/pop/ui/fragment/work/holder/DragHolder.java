/*
 * Shows the work page's groups as a vertical list whose first row is an existing header view,
 * moved out of its layout into the adapter. bindView must run before builder, since refreshData
 * uses the adapter created there. Each builder call casts its data to WorkInfo.DataBean and
 * replaces the list with that bean's groups.
 */
package com.cyroza.pop.ui.fragment.work.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.popcomlib.holder.annotation.IHolder;
import com.cyroza.pop.popcomlib.holder.annotation.internal.IHolderInfo;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.ui.fragment.work.adapter.DragRecyclerAdapter;

@IHolder(holderInfos = {
        @IHolderInfo(holderClass = NewWorkTopHolder.class)
})
public class DragHolder extends BaseSubscriberHolder {
    private RecyclerView recyclerView;

    private DragRecyclerAdapter adapter;

    @Override
    public void builder(BaseEvent event, Object data) {
        refreshData(event, (WorkInfo.DataBean) data);
    }

    @Override
    public void bindView(View contentView) {
        recyclerView = contentView.findViewById(R.id.widget_recycler_layout);
        LinearLayoutManager manager = new LinearLayoutManager(contentView.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        //创建adapter
        adapter = new DragRecyclerAdapter();
        //把头部视图从原父布局移出，作为列表的header
        View headerView = contentView.findViewById(R.id.fragment_work_header_new);
        // A view can have only one parent; without removing it first, attaching it as a
        // RecyclerView row would throw IllegalStateException.
        if(headerView.getParent() != null){
            ((ViewGroup)headerView.getParent()).removeView(headerView);
        }
        // Set before setAdapter, so the list first lays out with the header already counted at
        // position 0.
        adapter.setHeader(headerView);

        //set Adapter
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int getContextViewId() {
        return R.id.all;
    }

    public void refreshData(BaseEvent event, WorkInfo.DataBean dataBean){
        // setItems copies the groups, so null or empty groups leave the header as the only row.
        adapter.setItems(dataBean.groups);
    }
}

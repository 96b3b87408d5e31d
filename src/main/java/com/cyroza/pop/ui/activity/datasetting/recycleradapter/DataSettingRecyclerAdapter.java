/*
 * Lists the modules of a data-setting reply, binding one DataSettingInfo.Module from getItems() to
 * each row. Every row is inflated from activity_datasetting_item_one. Both bind entry points, the
 * base-class bindHolder and RecyclerView's onBindViewHolder, cast the holder and funnel into the
 * typed bindHolder. That method calls the base version first and then setData.
 */
package com.cyroza.pop.ui.activity.datasetting.recycleradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.R;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingInfo;
import com.cyroza.pop.ui.activity.datasetting.recyclerholder.DataSettingRecyclerHolder;
import com.cyroza.pop.ui.fragment.work.recycler.baseadapter.BaseRecyclerAdapter;
import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

public class DataSettingRecyclerAdapter extends BaseRecyclerAdapter {
    @Override
    public void bindHolder(BaseRecyclerHolder baseRecyclerHolder, int i) {
        this.bindHolder((DataSettingRecyclerHolder) baseRecyclerHolder, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The viewType argument is ignored and every row gets the same holder type, so this cast
        // holds for holders made by createHolder.
        this.bindHolder((DataSettingRecyclerHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return this.createHolder(viewGroup, i);
    }

    public DataSettingRecyclerHolder createHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_datasetting_item_one, viewGroup, false);
        return new DataSettingRecyclerHolder(inflate);
    }

    public void bindHolder(DataSettingRecyclerHolder dataSettingRecyclerHolder, int i) {
        super.bindHolder(dataSettingRecyclerHolder, i);
        // getItems() must hold Module objects, or this cast fails.
        dataSettingRecyclerHolder.setData((DataSettingInfo.Module) this.getItems().get(i));
    }
}

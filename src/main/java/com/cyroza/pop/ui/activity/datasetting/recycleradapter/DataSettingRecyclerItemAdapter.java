/*
 * Lists the entries inside one module, binding each DataSettingInfo.ItemsBean to a holder inflated
 * from activity_datasetting_item_two. The adapter keeps the module's group id and passes it to
 * every holder it creates, so a holder's click can report which group its entry belongs to.
 * Binding follows the same path as the module adapter: both entry points cast and call the typed
 * bindHolder.
 */
package com.cyroza.pop.ui.activity.datasetting.recycleradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.R;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingInfo;
import com.cyroza.pop.ui.activity.datasetting.recyclerholder.DataSettingRecyclerItemHolder;
import com.cyroza.pop.ui.fragment.work.recycler.baseadapter.BaseRecyclerAdapter;
import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

public class DataSettingRecyclerItemAdapter extends BaseRecyclerAdapter {
    /**
     * Starts empty but is replaced by the constructor argument; a null passed in stays null.
     */
    private String groupId = "";
    @Override
    public void bindHolder(BaseRecyclerHolder baseRecyclerHolder, int i) {
        this.bindHolder((DataSettingRecyclerItemHolder) baseRecyclerHolder, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        this.bindHolder((DataSettingRecyclerItemHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return this.createHolder(viewGroup, i);
    }

    public DataSettingRecyclerItemAdapter(String groupId){
        this.groupId = groupId;
    }

    public void bindHolder(DataSettingRecyclerItemHolder dataSettingRecyclerItemHolder, int i) {
        super.bindHolder(dataSettingRecyclerItemHolder, i);
        // getItems() must hold ItemsBean objects, or this cast fails.
        dataSettingRecyclerItemHolder.setData((DataSettingInfo.ItemsBean) this.getItems().get(i));
    }

    public DataSettingRecyclerItemHolder createHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_datasetting_item_two, viewGroup, false);
        // groupId is read when the holder is created, so each holder keeps the value this adapter
        // was built with.
        return new DataSettingRecyclerItemHolder(inflate,groupId);
    }


}

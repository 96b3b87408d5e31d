/*
 * Lays out a list of items as reason checkboxes in a flow view. The list constructor stores the
 * data and registers im_flowview_reason_checkbox as item type 0. For each cell, convert finds the
 * CheckBox and passes it with the item and position to the LoadData listener, which fills it in.
 * The chosen Reason is kept through the setter and getter for callers; the adapter itself never
 * reads it.
 */
package com.cyroza.im.customerservice.chat.view.holder.view;

import android.widget.CheckBox;

import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.adapter.BaseFlowHolder;
import com.cyroza.mobile.widget.flow.adapter.QuickFlowAdapter;

import java.util.List;

public class MessageSwitchResonFlowAdapter<T, VH extends BaseFlowHolder> extends QuickFlowAdapter<T, VH> {

    private CustomerServiceMesSwitchResponse.MesSwitchData.Reason selectedReason;

    public void setSelectedReason(CustomerServiceMesSwitchResponse.MesSwitchData.Reason selectedReason) {
        this.selectedReason = selectedReason;
    }

    public CustomerServiceMesSwitchResponse.MesSwitchData.Reason getSelectedReason() {
        return selectedReason;
    }

    /**
     * No data and no item type are set here, unlike the list constructor.
     */
    public MessageSwitchResonFlowAdapter() {

    }

    public MessageSwitchResonFlowAdapter(List<T> dataSet) {
        setData(dataSet);
        addItemType(0, R.layout.im_flowview_reason_checkbox);
    }

    private LoadData<T> loadDataListener;

    public void setLoadDataListener(LoadData<T> listener) {
        this.loadDataListener = listener;
    }

    @Override
    public void convert(VH holder, int position, T items) {
        // Cells stay as inflated when no listener has been set.
        if (loadDataListener != null) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.tv_flow_view_simple_text);
            loadDataListener.onLoadData(position, items, checkBox);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface LoadData<V> {
        void onLoadData(int position, V items, CheckBox checkBox);
    }
}

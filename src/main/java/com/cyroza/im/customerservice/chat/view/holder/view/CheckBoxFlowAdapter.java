/*
 * Turns a list of items into checkbox cells of a flow layout. The list constructor stores the data
 * and registers im_flowview_checkbox as item type 0. For each cell, convert hands the CheckBox,
 * item and position to a LoadData callback that does all the binding. The selected comment is only
 * held here for callers to set and read.
 */
package com.cyroza.im.customerservice.chat.view.holder.view;

import android.widget.CheckBox;

import com.cyroza.im.customerservice.chat.bean.msg.CardFeedback;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.adapter.BaseFlowHolder;
import com.cyroza.mobile.widget.flow.adapter.QuickFlowAdapter;

import java.util.List;

/**
 * <b>功能说明: </b>  自定义CheckBox 流布局
 */
public class CheckBoxFlowAdapter<T, VH extends BaseFlowHolder> extends QuickFlowAdapter<T, VH> {

    private CardFeedback.Commont selectedComment;
    private LoadData<T> loadDataListener;

    public void setSelectedComment(CardFeedback.Commont selectedComment) {
        this.selectedComment = selectedComment;
    }

    public CardFeedback.Commont getSelectedComment() {
        return selectedComment;
    }

    /**
     * Sets no data and registers no item type, unlike the list constructor.
     */
    public CheckBoxFlowAdapter() {

    }

    public CheckBoxFlowAdapter(List<T> dataSet) {
        setData(dataSet);
        addItemType(0, R.layout.im_flowview_checkbox);
    }

    public void setLoadDataListener(LoadData<T> listener) {
        this.loadDataListener = listener;
    }

    @Override
    public void convert(VH holder, int position, T items) {
        // Without a LoadData listener, convert leaves the cell as inflated.
        if (loadDataListener != null) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.tv_flow_view_simple_text);
            //设置数据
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

/*
 * Single-type adapter that shows each item in the simple text layout and leaves filling the
 * TextView to a LoadData callback, which receives the position, the item and the text view.
 */
package cn.cyroza.staff.buss.creord.widget.flowview.adapter;

import android.widget.TextView;

import cn.cyroza.staff.buss.base.R;

import java.util.List;

/**
 * 简单的适配器，仅提供，TextView，并且仅提供一套item视图。
 * 如需多个item视图，请直接继承QuickFlowAdapter进行个性化定制。
 */
public class SimpleFlowAdapter<T, VH extends BaseFlowHolder> extends QuickFlowAdapter<T, VH> {
    private LoadData<T> loader;

    public SimpleFlowAdapter(List<T> data) {
        setData(data);
        // Registers the text layout under type 0, the only type getViewType returns; the
        // no-argument constructor registers no layout.
        setLayoutResId(0, R.layout.bu_flow_view_item_simple_text);
    }

    public SimpleFlowAdapter() {
    }

    public void setLoadDataListener(LoadData<T> loader) {
        this.loader = loader;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void convert(VH holder, int position, T item) {
        if (loader == null) {
            return;
        }
        loader.onLoadData(position, item, holder.getTextView(R.id.tv_flow_view_simple_text));
    }

    public interface LoadData<V> {
        void onLoadData(int position, V data, TextView textView);
    }

}

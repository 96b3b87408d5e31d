/*
 * Base adapter for a flow view. getView reuses a passed-in convertView by reading the holder
 * stored in its tag; otherwise it asks the subclass for a new holder and tags that holder's item
 * view with it. It then records the position on the holder and calls onBindViewHolder. Subclasses
 * supply getCount, holder creation and binding, and observers register through a shared
 * DataSetObservable.
 */
package cn.cyroza.staff.buss.creord.widget.flowview.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFlowAdapter<VH extends BaseFlowHolder> {
    /**
     * Observers registered by the hosting view, added and removed through the two methods at the
     * end of the class.
     */
    private final DataSetObservable observers = new DataSetObservable();

    /**
     * 实现条目总数
     *
     * @return
     */
    public abstract int getCount();

    /**
     * 如果有其他类型的多样性，必须要重写该方法
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   ViewGroup
     * @param viewType 类型
     * @return VH
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定Holder
     *
     * @param holder   VH
     * @param position int
     */
    public abstract void onBindViewHolder(VH holder, int position);

    public View getView(int position, View convertView, ViewGroup parent) {
        BaseFlowHolder holder;
        View itemView;
        // The view type is computed on every call but is used only when a new holder must be
        // created; a recycled convertView keeps the holder type it was built with.
        int viewType = getItemViewType(position);
        if (convertView == null) {
            holder = onCreateViewHolder(parent, viewType);
            itemView = holder.getItemView();
            itemView.setTag(holder);
        } else {
            holder = (BaseFlowHolder) convertView.getTag();
            itemView = convertView;
        }
        holder.setPosition(position);
        onBindViewHolder((VH) holder, position);
        return itemView;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }


}

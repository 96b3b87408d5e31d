package cn.cyroza.staff.buss.areaddress.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list it is handed (kept by reference); subclasses make the rows.
 */
public abstract class AbstractAdapterBase<T> extends BaseAdapter {

    protected List<T> mList;

    public List<T> getList() {
        return mList;
    }

    /** Shows this list (the same object, not a copy). */
    public void refresh(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent);
}

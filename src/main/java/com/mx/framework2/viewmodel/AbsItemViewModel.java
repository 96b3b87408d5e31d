package com.mx.framework2.viewmodel;

import com.mx.framework.viewmodel.ViewModel;

/**
 * View model of one list row: holds the row's item and position, and is told when the row shows
 * another item.
 */
public abstract class AbsItemViewModel extends ViewModel {
    private Object item;
    private int position = -1;

    public Object getItem() {
        return item;
    }

    /** Shows item in this row; onItemChange runs with the old and the new item. */
    public void setItem(Object item) {
        Object oldItem = this.item;
        this.item = item;
        onItemChange(oldItem, item);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected abstract void onItemChange(Object oldItem, Object newItem);
}

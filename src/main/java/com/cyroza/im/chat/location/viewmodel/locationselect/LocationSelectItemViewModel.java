package com.cyroza.im.chat.location.viewmodel.locationselect;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.im.plugin.location.databinding.ImLocationItemOnMapBinding;
import com.mx.framework.viewmodel.ViewModel;

import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

/**
 * The handler of the place rows of the location screens: a tap reports the row's place to the
 * listener (the screen's list and map); whether the rows show a check box.
 */
public class LocationSelectItemViewModel extends ViewModel {
    private boolean itemCheckBoxVisible;
    private OnItemSelectedListener onItemSelectedListener;
    private String keyWords;

    @Override
    protected void onLoadData() {
    }

    public void setItemCheckBoxVisible(boolean visible) {
        this.itemCheckBoxVisible = visible;
        notifyChange();
    }

    /** The keyword the search screen is searching for. */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public boolean isItemCheckBoxVisible() {
        return itemCheckBoxVisible;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** A row was tapped: the view is the row's root, bound by ImLocationItemOnMapBinding. */
    public void onItemClick(View view) {
        ImLocationItemOnMapBinding binding = DataBindingUtil.getBinding(view);
        if (binding == null || binding.getItem() == null || onItemSelectedListener == null) {
            return;
        }
        onItemSelectedListener.onItemSelected(binding.getItem());
    }

    public interface OnItemSelectedListener {
        void onItemSelected(LocationSelectItemViewBean item);
    }
}

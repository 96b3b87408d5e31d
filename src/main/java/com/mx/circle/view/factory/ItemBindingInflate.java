package com.mx.circle.view.factory;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Inflates a list item's data-bound layout, not yet attached to a parent. */
public class ItemBindingInflate {

    public static ViewDataBinding inflate(LayoutInflater inflater, int layoutId) {
        return DataBindingUtil.inflate(inflater, layoutId, null, false);
    }
}

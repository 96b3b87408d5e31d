package com.cyroza.pop.popcomlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseCompatAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseCompatAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseCompatAdapter(List<T> data) {
        super(data);
    }

    public BaseCompatAdapter(int layoutResId) {
        super(layoutResId);
    }
}

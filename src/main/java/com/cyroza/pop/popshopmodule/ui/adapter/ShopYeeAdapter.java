/*
 * Row adapter for staff entries, built on BaseCompatAdapter. The constructors only pass the layout
 * and data through. convert hands each row to bindEmployee, which writes the employee name into
 * item_tv_name. A subclass can override bindEmployee to bind more fields.
 */
package com.cyroza.pop.popshopmodule.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popshopmodule.R;
import com.cyroza.pop.popshopmodule.model.bean.ShopStaffInfo;

import java.util.List;

public class ShopYeeAdapter extends BaseCompatAdapter<ShopStaffInfo.DataBean.EmpListBean,BaseViewHolder> {

    public ShopYeeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public ShopYeeAdapter(@Nullable List data) {
        super(data);
    }

    public ShopYeeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopStaffInfo.DataBean.EmpListBean item) {
        bindEmployee(helper,item);
    }

    /**
     * Reads the public emp_name field straight from the bean.
     */
    protected void bindEmployee(BaseViewHolder helper, ShopStaffInfo.DataBean.EmpListBean employee) {
        helper.setText(R.id.item_tv_name,employee.emp_name);
    }
}

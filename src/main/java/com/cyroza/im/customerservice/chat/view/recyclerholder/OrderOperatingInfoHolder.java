package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.view.View;
import android.widget.TextView;

import com.cyroza.im.customerservice.chat.bean.extra.ServiceOpratingOrderExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.mim.R;

/**
 * One label and value line of an operated order card.
 */
public class OrderOperatingInfoHolder extends RecyclerBaseHolder<ServiceOpratingOrderExtra.FieldsDTO> {
    private final TextView labelView;
    private final TextView valueView;

    public OrderOperatingInfoHolder(View itemView) {
        super(itemView);
        labelView = (TextView) itemView.findViewById(R.id.im_order_operating_info_label);
        valueView = (TextView) itemView.findViewById(R.id.im_order_operating_info_value);
    }

    @Override
    public void setData(ServiceOpratingOrderExtra.FieldsDTO data) {
        super.setData(data);
        bindTextOrVisibility(data == null ? null : data.label, labelView, View.GONE);
        bindTextOrVisibility(data == null ? null : data.value, valueView, View.GONE);
    }
}

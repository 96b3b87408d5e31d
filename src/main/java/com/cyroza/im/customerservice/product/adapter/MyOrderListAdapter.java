/*
 * Lists orders, each row showing the order's submit time and status above a nested list of its
 * products. For each bound row it takes the MyOrderBean at that position from the base class and
 * hands it to a fresh MyOrderItemAdapter on the embedded DisScrollListView. It then sets the head
 * view and the status colour. The first row hides its head view, and the status colour depends on
 * whether the status code matches one of two string resources.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.ecmall.core.ui.adapter.AdapterBase;
import com.cyroza.ecmall.core.widget.DisScrollListView;
import com.cyroza.im.customerservice.product.bean.MyOrderBean;
import com.cyroza.mim.R;

public class MyOrderListAdapter extends AdapterBase {

    private LayoutInflater inflater;

    private Context context;
    private MyOrderBean order;
    /**
     * order and itemAdapter are overwritten on every bind, so they hold only the most recently
     * bound row.
     */
    private MyOrderItemAdapter itemAdapter;

    public MyOrderListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.im_chat_product_order_adapter, null);
            holder.mHeadView = convertView.findViewById(R.id.im_chat_product_order_view);
            holder.mOrderTimeTv = (TextView) convertView.findViewById(R.id.im_chat_product_order_time_tv);
            holder.mOrderStateTv = (TextView) convertView.findViewById(R.id.im_chat_product_order_state_tv);
            holder.mOrderListView = (DisScrollListView) convertView.findViewById(R.id.im_chat_product_order_item_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private static class ViewHolder {
        public View mHeadView;
        public TextView mOrderTimeTv;
        public TextView mOrderStateTv;
        public DisScrollListView mOrderListView;
    }

    @Override
    public Object getItem(int i) {
        return super.getItem(i);
    }

    /**
     * Every item must be a MyOrderBean or the cast throws. A new item adapter is set on each bind,
     * so a recycled row never shows the previous order's products.
     */
    private void bindView(ViewHolder holder, int position) {
        order = (MyOrderBean) getItem(position);
        itemAdapter = new MyOrderItemAdapter(context, order);
        holder.mOrderListView.setAdapter(itemAdapter);

        holder.mOrderTimeTv.setText(order.submitTime);
        holder.mOrderStateTv.setText(order.orderStatus);
        if (position == 0) {
            holder.mHeadView.setVisibility(View.GONE);
        } else {
            holder.mHeadView.setVisibility(View.VISIBLE);
        }
        // orderStatusCode is compared with localized string resources. A match with either the
        // canceled or the reject string picks im_color_order_time; anything else, including a null
        // code, picks the other colour.
        if (context.getString(R.string.im_customer_service_order_canceled).equals(order.orderStatusCode) || context.getString(R.string.im_customer_service_order_reject).equals(order.orderStatusCode)) {
            holder.mOrderStateTv.setTextColor(context.getResources().getColor(R.color.im_color_order_time));
        } else {
            holder.mOrderStateTv.setTextColor(context.getResources().getColor(R.color.im_custom_expression_manager_delete));
        }

    }
}

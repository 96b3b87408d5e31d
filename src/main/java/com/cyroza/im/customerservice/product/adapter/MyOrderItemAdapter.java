/*
 * Shows the products of a single order as list rows and lets the user send one of them as an order
 * card. The row count and every bound row come from order.orderProducts, indexed by row position.
 * Tapping a row opens a confirmation dialog. Only on confirm is an OrderParam built from that
 * product plus the order's total quantity. It is turned into an OrderExtra and posted as a
 * SendOrderEvent right after a SuspenEvent on the shared EventProxy. Each row view is inflated and
 * wired once, then only rebound.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.ecmall.core.ui.adapter.AdapterBase;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.chat.chat.helper.OrderCardMsgHelper;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.view.event.SendOrderEvent;
import com.cyroza.im.customerservice.chat.view.suspension.event.SuspenEvent;
import com.cyroza.im.customerservice.product.bean.MyOrderBean;
import com.cyroza.im.customerservice.product.bean.OrderProductInfo;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.mx.engine.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;

public class MyOrderItemAdapter extends AdapterBase {
    private Context context;
    /**
     * Source of the orderProducts list that drives both getCount and bindView. It must be
     * non-null, because getCount reads it without a check.
     */
    private MyOrderBean order;

    public MyOrderItemAdapter(Context context, MyOrderBean order) {
        this.context = context;
        this.order = order;
    }


    /**
     * The row view and its click listener are created only when no recycled view is passed in. So
     * the listener is attached once per view and must find its row through holder.position rather
     * than the captured position argument.
     */
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_product_order_item_adapter, null);
            holder.mOrderImage = (FrescoDraweeView) convertView.findViewById(R.id.im_chat_product_order_image);
            holder.mOrderItemRl = (RelativeLayout) convertView.findViewById(R.id.im_chat_product_order_item_rl);
            holder.mOrderProductNameTv = (LabelTextView) convertView.findViewById(R.id.im_chat_product_order_item_name_tv);
            holder.mOrderProductPriceTv = (TextView) convertView.findViewById(R.id.im_chat_product_order_item_price_tv);
            holder.mOrderProductCountTv = (TextView) convertView.findViewById(R.id.im_chat_product_order_item_count_tv);
            holder.mOrderItemRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row this view is bound to at tap time. With recycling, the
                    // position from the first build may belong to a different product by now.
                    final int clickedPosition = holder.position;
                    new GCommonDialog.Builder(context).
                            setContent(context.getString(R.string.im_customer_service_send_order)).
                            setNegativeName(context.getString(R.string.im_cancel)).
                            setPositiveName(context.getString(R.string.im_yes)).
                            setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                public void onClick(View view) {
                                    OrderParam data = new OrderParam();
                                    // totalQuantity is taken from the order, not the product, so
                                    // every row of one order sends the same tag.
                                    data.tag = order.totalQuantity;
                                    OrderProductInfo info = order.orderProducts.get(clickedPosition);
                                    data.orderId = info.orderId;
                                    data.shippinggroupId = info.shipId;
                                    // Concatenation with an empty string turns orderSource into
                                    // the String that ordersrc holds.
                                    data.ordersrc = info.orderSource + "";
                                    data.goodsDodt = info.submitTime;
                                    data.goodsPrice = info.orderTotalAmount;
                                    data.orderStatus = info.orderStatus;
                                    data.schemeUrl = info.detailUrl;
                                    data.title = info.prodName;
                                    // content repeats orderTotalAmount, the same value already set
                                    // as goodsPrice.
                                    data.content = info.orderTotalAmount;
                                    data.imageUrl = info.imageurl;
                                    data.orderStatusCode = info.orderStatusCode;
                                    // SuspenEvent is posted first, then the order card event built
                                    // from data.
                                    EventProxy.getDefault().post(new SuspenEvent());
                                    OrderExtra orderExtra = OrderCardMsgHelper.buildOrderExtra(data);
                                    SendOrderEvent event = new SendOrderEvent(orderExtra);
                                    EventProxy.getDefault().post(event);
                                }
                            }).
                            build().show();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind, including recycled rows, so the click listener resolves the
        // product currently shown.
        holder.position = position;
        bindView(holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        // A null or empty orderProducts gives zero rows, so bindView never indexes a missing list.
        return (order.orderProducts != null && order.orderProducts.size() > 0) ? order.orderProducts.size() : 0;
    }

    private static class ViewHolder {
        public FrescoDraweeView mOrderImage;
        public RelativeLayout mOrderItemRl;
        public LabelTextView mOrderProductNameTv;
        public TextView mOrderProductPriceTv;
        public TextView mOrderProductCountTv;
        /**
         * Row index last bound to this view, read by the click listener.
         */
        public int position;
    }


    /**
     * Fills the holder's views from orderProducts at position. The count text is the localized
     * prefix string with the quantity appended, so a quantity of 2 shows the prefix followed by 2.
     */
    private void bindView(ViewHolder holder, int position) {
        OrderProductInfo info = order.orderProducts.get(position);
        ImageUtils.with(context).loadImage(info.imageurl, holder.mOrderImage);
        holder.mOrderProductNameTv.setLabelContentText(null, info.prodName);
        holder.mOrderProductPriceTv.setText(info.salePrice);
        holder.mOrderProductCountTv.setText(context.getString(R.string.im_customer_service_product_count) + info.quantity);
    }


}

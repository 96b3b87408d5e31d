/*
 * Shows the products of one shop as list rows and lets the user send one of them as a product
 * card. Rows and the count come from order.shopInfoList, indexed by position. Tapping a row opens
 * a confirmation dialog. On confirm, a ProductParam is filled from that row's ShopInfo, converted
 * to a ProductExtra, and posted as a SendProductEvent right after a SuspenEvent on the shared
 * EventProxy. Each row view is inflated and given its listener once, then only rebound.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.core.ui.adapter.AdapterBase;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.chat.chat.helper.ProductCardMsgHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.im.customerservice.chat.view.suspension.event.SuspenEvent;
import com.cyroza.im.customerservice.product.bean.MyOrderedBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.mx.engine.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;

public class MyOrderedItemAdapter extends AdapterBase {
    private Context context;
    /**
     * Holds shopInfoList, which drives getCount and bindView. It must be non-null, because
     * getCount reads it without a check.
     */
    private MyOrderedBean order;

    public MyOrderedItemAdapter(Context context, MyOrderedBean order) {
        this.context = context;
        this.order = order;
    }


    /**
     * The listener is created only together with a new view, so it cannot rely on the position
     * argument. It goes through holder.mPosition, which each bind refreshes.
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
                    new GCommonDialog.Builder(context).
                            setContent(context.getString(R.string.im_customer_service_send_product)).
                            setNegativeName(context.getString(R.string.im_cancel)).
                            setPositiveName(context.getString(R.string.im_yes)).
                            setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                public void onClick(View view) {
                                    ProductParam data = new ProductParam();

                                    // The index is read when the user confirms, not when the row
                                    // was tapped. So it is the position of whatever row this view
                                    // shows at that moment.
                                    MyOrderedBean.ShopInfo info = order.shopInfoList.get(holder.mPosition);
                                    // Concatenation with an empty string turns skuID into the
                                    // String form that skuId holds.
                                    data.skuId = info.skuID + "";
                                    data.schemeUrl = info.schemeUrl;
                                    data.title = info.skuName;
                                    data.content = info.salePriceForKF;
                                    data.imageUrl = info.skuThumbImgUrl;
                                    data.skuno = info.skuNo;
                                    data.storeId = info.storeCode;

                                    // SuspenEvent is posted first, then the product card event
                                    // built from data.
                                    EventProxy.getDefault().post(new SuspenEvent());
                                    ProductExtra productExtra = ProductCardMsgHelper.createProductCardExtra(data);
                                    SendProductEvent event = new SendProductEvent(productExtra);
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
        holder.mPosition = position;
        bindView(holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        // A null or empty shopInfoList gives zero rows, so bindView never indexes a missing list.
        return (order.shopInfoList != null && order.shopInfoList.size() > 0) ? order.shopInfoList.size() : 0;
    }

    private static class ViewHolder {
        public FrescoDraweeView mOrderImage;
        public RelativeLayout mOrderItemRl;
        public LabelTextView mOrderProductNameTv;
        public TextView mOrderProductPriceTv;
        public TextView mOrderProductCountTv;
        public int mPosition;
    }


    private void bindView(ViewHolder holder, int position) {
        MyOrderedBean.ShopInfo info = order.shopInfoList.get(position);
        ImageUtils.with(context).loadImage(info.skuThumbImgUrl, holder.mOrderImage);
        holder.mOrderProductNameTv.setLabelContentText(null, info.skuName);
        holder.mOrderProductPriceTv.setText(info.salePriceForKF);
        // These rows show no quantity, so the count view is hidden on every bind.
        holder.mOrderProductCountTv.setVisibility(View.GONE);
    }


}

/*
 * Lists shops, each row showing the shop name and icon above a nested list of that shop's
 * products. For every bound row it takes the MyOrderedBean at that position from the base class
 * and gives it to a new MyOrderedItemAdapter on the embedded DisScrollListView. It reuses the
 * order row layout, putting the shop name into the time text view and blanking the status text.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.ecmall.core.ui.adapter.AdapterBase;
import com.cyroza.ecmall.core.widget.DisScrollListView;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.customerservice.product.bean.MyOrderedBean;
import com.cyroza.mim.R;

public class MyOrderedListAdapter extends AdapterBase {

    private LayoutInflater inflater;

    private Context context;
    private MyOrderedBean order;
    /**
     * Replaced on every bind, so order and itemAdapter refer only to the last row bound.
     */
    private MyOrderedItemAdapter itemAdapter;

    public MyOrderedListAdapter(Context context) {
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

            holder.mOrderLeftImage = (FrescoDraweeView) convertView.findViewById(R.id.im_chat_product_order_left_image);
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
        public FrescoDraweeView mOrderLeftImage;
    }

    @Override
    public Object getItem(int i) {
        return super.getItem(i);
    }

    private void bindView(ViewHolder holder, int position) {
        // Every item must be a MyOrderedBean or the cast throws. The fresh item adapter keeps a
        // recycled row from showing an earlier shop's products.
        order = (MyOrderedBean) getItem(position);
        itemAdapter = new MyOrderedItemAdapter(context, order);
        holder.mOrderListView.setAdapter(itemAdapter);

        // A missing shopInfo leaves the name empty instead of throwing.
        holder.mOrderTimeTv.setText(order.shopInfo==null?"":order.shopInfo.bbcShopName);
        // The status view of the shared layout is set blank for shop rows.
        holder.mOrderStateTv.setText("");
        // Only the first row hides its head view.
        if (position == 0) {
            holder.mHeadView.setVisibility(View.GONE);
        } else {
            holder.mHeadView.setVisibility(View.VISIBLE);
        }


        // The icon is shown only when shopInfo exists and has a non-empty shopIcon. Otherwise the
        // view is set GONE, so a recycled row does not keep the previous shop's icon visible.
        if (order.shopInfo != null && !TextUtils.isEmpty(order.shopInfo.shopIcon)) {
            holder.mOrderLeftImage.setVisibility(View.VISIBLE);
            //加载图片
            ImageUtils.with(context).loadImage(order.shopInfo.shopIcon,holder.mOrderLeftImage);
        } else {
            holder.mOrderLeftImage.setVisibility(View.GONE);
        }
    }
}

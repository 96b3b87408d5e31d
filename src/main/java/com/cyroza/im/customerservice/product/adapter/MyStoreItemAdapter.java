/*
 * Inflates each row once and keeps its child views in a ViewHolder tagged on the row. On every
 * call it rebinds the row from the item at that position in mList. The row count is taken straight
 * from mList's size.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.core.ui.adapter.AdapterBase;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.customerservice.product.bean.MyStore1Bean;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.textview.LabelTextView;

/**
 * Lists the MyStore1Bean entries held in the base class's mList. Each row shows an image, a
 * name and a sale price description, and no click action is set here.
 */
public class MyStoreItemAdapter extends AdapterBase {
    private Context context;

    public MyStoreItemAdapter(Context context) {
        this.context = context;
    }


    /**
     * Inflates and caches the child views only for a new row. Recycled rows reuse the ViewHolder
     * stored in the tag and are just rebound.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_product_browser_item_adapter, null);
            holder.mNoGoodImage = (ImageView) convertView.findViewById(R.id.im_chat_product_browse_no_goods);
            holder.mOrderImage = (FrescoDraweeView) convertView.findViewById(R.id.im_chat_product_browse_image);
            holder.mBrowseProductNameTv = (LabelTextView) convertView.findViewById(R.id.im_chat_product_browse_item_name_tv);
            holder.mBrowseProductPriceTv = (TextView) convertView.findViewById(R.id.im_chat_product_browse_item_price_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(holder, position);

        return convertView;
    }

    @Override
    public int getCount() {
        // A null or empty mList yields zero rows.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    /**
     * Child views of one row, found once and stored as the view tag so rebinding skips
     * findViewById.
     */
    private static class ViewHolder {
        public ImageView mNoGoodImage;
        public FrescoDraweeView mOrderImage;
        public LabelTextView mBrowseProductNameTv;
        public TextView mBrowseProductPriceTv;

    }


    private void bindView(ViewHolder holder, int position) {
        // Every item in mList must be a MyStore1Bean, or this cast throws.
        MyStore1Bean bean = (MyStore1Bean) mList.get(position);
        // Loads productImgURL into the row's image on every bind, so a recycled row gets the image
        // of its new item.
        ImageUtils.with(context).loadImage(bean.productImgURL, holder.mOrderImage);
        // The label part is passed as null, so only skuName is set as the content.
        holder.mBrowseProductNameTv.setLabelContentText(null, bean.skuName);
        holder.mBrowseProductPriceTv.setText(bean.salePriceDesc);
    }
}

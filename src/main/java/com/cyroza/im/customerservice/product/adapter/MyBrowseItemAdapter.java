package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.customerservice.product.bean.MyFootPrintBean;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The buyer's browsing footprints: picture, name and price of each product.
 */
public class MyBrowseItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyFootPrintBean> list = new ArrayList<>();

    public MyBrowseItemAdapter(Context context) {
        this.context = context;
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void appendData(List<MyFootPrintBean> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<MyFootPrintBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_product_browse_footprint_item, parent, false);
        }
        MyFootPrintBean bean = list.get(position);
        ImageUtils.with(context).loadImage(bean.imgUrl, (FrescoDraweeView) convertView.findViewById(R.id.im_chat_product_footprint_image));
        ((TextView) convertView.findViewById(R.id.im_chat_product_footprint_name)).setText(bean.produceName);
        ((TextView) convertView.findViewById(R.id.im_chat_product_footprint_price)).setText(bean.salePrice);
        return convertView;
    }
}

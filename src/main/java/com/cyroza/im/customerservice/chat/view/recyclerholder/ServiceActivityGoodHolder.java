/*
 * Fills one recommended-activity product row. The constructor looks up the container, the image
 * and two text views once. bind fills title and price through the inherited bindTextOrHide and
 * loads imageUrl through GImageLoader. It also makes the container open the item's schemeUrl
 * through SchemeBridge when tapped.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.scheme.SchemeBridge;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceRecommendActivityExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.mim.R;

/**
 * Info:
 * 推荐活动
 */
public class ServiceActivityGoodHolder extends RecyclerBaseHolder<ServiceRecommendActivityExtra.ProdsDTO> {

    public final ConstraintLayout container;
    public final SimpleDraweeView goodsImage;
    public final TextView goodsName;
    public final TextView goodsDesc;

    public ServiceActivityGoodHolder(View itemView) {
        super(itemView);
        container = (ConstraintLayout) itemView.findViewById(R.id.cons_im_mes_order_goods);
        goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_im_goods_image);
        goodsName = (TextView) itemView.findViewById(R.id.tv_im_good_name);
        goodsDesc = (TextView) itemView.findViewById(R.id.tv_im_order_des);

    }

    @Override
    public void bind(ServiceRecommendActivityExtra.ProdsDTO data) {
        super.bind(data);
        // A new listener is set on each bind and captures this bind's data, so a recycled row
        // opens the scheme URL of the item it currently shows rather than one from an earlier
        // bind.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeBridge.openScheme(itemView.getContext(), data.schemeUrl);
            }
        });
        bindTextOrHide(data.title, goodsName);
        bindTextOrHide(data.price, goodsDesc);
        GImageLoader.displayImage(itemView.getContext(), goodsImage, data.imageUrl);
    }
}

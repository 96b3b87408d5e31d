/*
 * Fills one product row of a trajectory message. The constructor looks up the image view and the
 * two text views once. bind loads the product image from simg through GImageLoader and passes the
 * name and order time to the inherited bindTextOrHide.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.customerservice.chat.bean.extra.message.TrajectoryMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.holder.RecyclerBaseTypeHolder;
import com.cyroza.mim.R;

public class LogisticsTopHolder extends RecyclerBaseTypeHolder<TrajectoryMessage.ProdBean> {

    private SimpleDraweeView logisticsImage;
    private TextView logisticsDesc;
    private TextView logisticsTime;

    public LogisticsTopHolder(View itemView) {
        super(itemView);
        logisticsImage = itemView.findViewById(R.id.im_activity_chat_logistics_item_img);
        logisticsDesc = itemView.findViewById(R.id.im_activity_chat_logistics_item_desc);
        logisticsTime = itemView.findViewById(R.id.im_activity_chat_logistics_item_time);
    }

    @Override
    public void bind(TrajectoryMessage.ProdBean data) {
        super.bind(data);
        GImageLoader.displayImage(logisticsImage.getContext(), logisticsImage, data.simg);
        // Name and order time go through the base class helper rather than setText, so empty
        // values are handled by that shared code.
        bindTextOrHide(data.name, logisticsDesc);
        bindTextOrHide(data.orderTime, logisticsTime);
    }
}

/*
 * Fills the logistics template card from a TempletWithPicAndLogoBean with a time, two titles, a
 * body text, a picture and a logo. createView inflates and caches the views. bind relies on those
 * cached views to set the texts and images, and attaches a jump to the card when a scheme is
 * present.
 */
package com.cyroza.im.business.templet.system.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.templet.system.model.TempletBaseBean;
import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;
import com.cyroza.im.business.templet.system.util.TempletUtil;
import com.cyroza.mim.R;

public class TempletLogisticalViewHolder extends TempletViewHolder {

    private View cardLayout;
    private TextView timeView;
    private TextView titleView;
    private TextView title2View;
    private SimpleDraweeView imageView;
    private SimpleDraweeView logoView;
    private TextView contentView;


    public TempletLogisticalViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.im_templet_logistical, null);
        cardLayout = rootView.findViewById(R.id.msg_card_layout);
        timeView = (TextView) rootView.findViewById(R.id.im_templet_time);
        titleView = (TextView) rootView.findViewById(R.id.im_templet_title);
        title2View = (TextView) rootView.findViewById(R.id.im_templet_title2);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.im_templet_img);
        logoView = (SimpleDraweeView) rootView.findViewById(R.id.im_templet_logo);
        contentView = (TextView) rootView.findViewById(R.id.im_templet_content);
        return rootView;
    }

    @Override
    public void bind(TempletBaseBean bean, int position) {
        final TempletWithPicAndLogoBean data = (TempletWithPicAndLogoBean)bean;
        BDebug.d("TempletLogisticalViewHolder == ", data.toString());
        TempletUtil.setTextOrHide(timeView, data.getFormatTime());
        // Here title fills title2View and subTitle fills titleView, the reverse of the big-picture
        // card.
        TempletUtil.setTextAndColor(title2View, data.title, data.titleColor);
        TempletUtil.setTextAndColor(titleView, data.subTitle, data.subTitleColor);
        TempletUtil.setTextAndColor(contentView, data.content, data.contentColor);
        // The picture and the logo load with different width constants from the image loader.
        ImageLoadUtils.loadImage(context, imageView, data.pictureUrl, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.UNSPECIFIED);
        ImageLoadUtils.loadImage(context, logoView, data.logoUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED);
        // With no scheme, the click listener is cleared so that a recycled card does not keep an
        // earlier item's jump; this layout has no more row.
        if (TextUtils.isEmpty(data.scheme)) {
            cardLayout.setOnClickListener(null);
        }else{
            bindJumpScheme(cardLayout, data.scheme);
        }
        // The long-click menu is attached only when msgType is 0.
        if(data.msgType == 0)
            bindLongClickMenu(cardLayout, position);
    }
}

/*
 * Fills the ranking template card with a time, a title, a picture and two name/value pairs on the
 * left and right, each text with its own color. It also has a more row shown only when a scheme
 * exists. createView inflates and caches the views, and bind fills them from a TempletRankBean.
 * Unlike the big-picture and pay cards, the more row's text and color come straight from
 * bottomTitle and bottomTitleColor with no cached default, and the long-click menu is bound on
 * every call.
 */
package com.cyroza.im.business.templet.system.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.templet.system.model.TempletBaseBean;
import com.cyroza.im.business.templet.system.model.TempletRankBean;
import com.cyroza.im.business.templet.system.util.TempletUtil;
import com.cyroza.mim.R;

public class TempletRankViewHolder extends TempletViewHolder {

    private View cardLayout;
    private TextView timeView;
    private TextView titleView;
    private SimpleDraweeView imageView;
    private TextView leftNameView;
    private TextView leftValueView;
    private TextView rightNameView;
    private TextView rightValueView;
    private TextView moreView;

    private RelativeLayout moreLayout;

    public TempletRankViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.im_templet_rank, null);
        cardLayout = rootView.findViewById(R.id.msg_card_layout);
        timeView = (TextView) rootView.findViewById(R.id.im_templet_time);
        titleView = (TextView) rootView.findViewById(R.id.im_templet_title);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.im_templet_img);
        leftNameView = (TextView) rootView.findViewById(R.id.im_templet_left_name);
        leftValueView = (TextView) rootView.findViewById(R.id.im_templet_left_value);
        rightNameView = (TextView) rootView.findViewById(R.id.im_templet_right_name);
        rightValueView = (TextView) rootView.findViewById(R.id.im_templet_right_value);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_more);
        moreView = (TextView) rootView.findViewById(R.id.im_templet_more);
        return rootView;
    }

    @Override
    public void bind(TempletBaseBean bean, int position) {
        final TempletRankBean data = (TempletRankBean)bean;
        BDebug.d("TempletSmallPicViewHolder == ", data.toString());
        TempletUtil.setTextOrHide(timeView, data.getFormatTime());
        TempletUtil.setTextAndColor(titleView, data.title, data.titleColor);
        // Each of the four left and right texts takes its own color field from the bean.
        TempletUtil.setTextAndColor(leftNameView, data.leftLabel, data.leftLabelColor);
        TempletUtil.setTextAndColor(leftValueView, data.leftContent, data.leftContentColor);
        TempletUtil.setTextAndColor(rightNameView, data.rightLabel, data.rightLabelColor);
        TempletUtil.setTextAndColor(rightValueView, data.rightContent, data.rightContentColor);
        ImageLoadUtils.loadImage(context, imageView, data.pictureUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.UNSPECIFIED);
        // No scheme hides the more row and clears the card's click listener, so a recycled card
        // drops the previous item's jump.
        if (TextUtils.isEmpty(data.scheme)) {
            moreLayout.setVisibility(View.GONE);
            cardLayout.setOnClickListener(null);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            // The more row's text and color both come from the bean, with nothing restored from
            // the layout.
            TempletUtil.setTextAndColor(moreView, data.bottomTitle, data.bottomTitleColor);
            bindJumpScheme(cardLayout, data.scheme);
        }
        // Bound for every item, regardless of msgType.
        bindLongClickMenu(cardLayout, position);
    }
}

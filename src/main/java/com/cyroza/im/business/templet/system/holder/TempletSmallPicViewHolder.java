/*
 * Builds and fills a notification card with time, title, subtitle, content, a quarter-width
 * picture and an optional bottom button. createView inflates the layout once and caches every
 * child view. bind then reads a TempletWithPicAndLogoBean into them: texts are shown or hidden
 * through TempletUtil, the picture is loaded through ImageLoadUtils, and the click and long-press
 * handlers come from TempletViewHolder. Each branch clears the listener it does not set, so data
 * from an earlier bind leaves no stale handler on the card.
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
import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;
import com.cyroza.im.business.templet.system.util.TempletUtil;
import com.cyroza.mim.R;

/**
 * TempletSmallPicViewHolder
 * 标题+副标题+内容+图片（ 1/4 宽）+底部按钮
 */

public class TempletSmallPicViewHolder extends TempletViewHolder {
    /**
     * 时间
     */
    private TextView timeText;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 副标题
     */
    private TextView subTitleText;
    /**
     * 图片
     */
    private SimpleDraweeView pictureView;
    /**
     * 内容
     */
    private TextView contentText;
    /**
     * 底部跳转按钮
     */
    private RelativeLayout moreLayout;
    private TextView moreText;
    /**
     * The more button's text as inflated. It is restored whenever a message has no bottomTitle, so
     * an earlier message's title does not linger.
     */
    private CharSequence defaultMoreText;
    /**
     * 顶层布局：用于设置点击、长按效果
     */
    private View cardLayout;



    public TempletSmallPicViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Inflated with a null parent, so the layout root's own layout params are not applied and
        // rootView stays detached.
        rootView = LayoutInflater.from(context).inflate(R.layout.im_templet_small_pic, null);
        cardLayout = rootView.findViewById(R.id.msg_card_layout);
        timeText = (TextView) rootView.findViewById(R.id.im_templet_time);
        titleText = (TextView) rootView.findViewById(R.id.im_templet_title);
        subTitleText = (TextView) rootView.findViewById(R.id.im_templet_title2);
        pictureView = (SimpleDraweeView) rootView.findViewById(R.id.im_templet_img);
        contentText = (TextView) rootView.findViewById(R.id.im_templet_content);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_more);
        moreText = (TextView) rootView.findViewById(R.id.im_templet_more);
        defaultMoreText = moreText.getText();
        return rootView;
    }

    @Override
    public void bind(TempletBaseBean baseModel, final int position) {
        // The cast throws ClassCastException for other TempletBaseBean subtypes.
        TempletWithPicAndLogoBean data = (TempletWithPicAndLogoBean) baseModel;
        BDebug.d("TempletSmallPicViewHolder == ", data.toString());
        TempletUtil.setTextOrHide(timeText, data.getFormatTime());
        TempletUtil.setTextAndColor(titleText, data.title, data.titleColor);
        TempletUtil.setTextAndColor(subTitleText, data.subTitle, data.subTitleColor);
        TempletUtil.setTextAndColor(contentText, data.content, data.contentColor);
        // Called on every bind with the current pictureUrl, using the quarter-width size bucket
        // and no fixed aspect ratio.
        ImageLoadUtils.loadImage(context, pictureView, data.pictureUrl, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.UNSPECIFIED);
        // An empty or null scheme hides the button and clears the card's click. Otherwise the
        // whole card, not only the button, opens the scheme.
        if (TextUtils.isEmpty(data.scheme)) {
            moreLayout.setVisibility(View.GONE);
            cardLayout.setOnClickListener(null);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            // Without a bottomTitle the button shows the layout's default text.
            if (!TextUtils.isEmpty(data.bottomTitle)) {
                moreText.setText(data.bottomTitle);
            } else {
                moreText.setText(defaultMoreText);
            }
            bindJumpScheme(cardLayout, data.scheme);
        }
        //设置长按事件
        if (data.msgType == 0) {
            // Long-press delete is wired only when msgType is 0. Any other value clears a
            // long-click listener left from an earlier bind.
            bindLongClickMenu(cardLayout, position);
        } else {
            cardLayout.setOnLongClickListener(null);
        }
    }
}

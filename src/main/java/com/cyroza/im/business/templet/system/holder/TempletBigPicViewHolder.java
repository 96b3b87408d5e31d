/*
 * Builds and fills the big-picture template card: a time, two titles, a body text, a picture and a
 * "more" row that appears only when the bean has a scheme. createView inflates the layout and
 * caches its views along with the more row's default text. bind needs createView to have run and
 * fills those views from a TempletWithPicAndLogoBean. Because holders are reused across rows, bind
 * sets or clears each click target and listener on every call.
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

public class TempletBigPicViewHolder extends TempletViewHolder {

    private View cardLayout;
    private TextView timeView;
    private TextView titleView;
    private TextView title2View;
    private SimpleDraweeView imageView;
    private TextView contentView;
    private TextView moreView;
    /**
     * Read in createView before any bind, so it holds the layout's own text and can be restored
     * after a recycled card has shown a bottomTitle.
     */
    private CharSequence defaultMoreText;

    private RelativeLayout moreLayout;

    public TempletBigPicViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.im_templet_big_pic, null);
        cardLayout = rootView.findViewById(R.id.msg_card_layout);
        timeView = (TextView) rootView.findViewById(R.id.im_templet_time);
        titleView = (TextView) rootView.findViewById(R.id.im_templet_title);
        title2View = (TextView) rootView.findViewById(R.id.im_templet_title2);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.im_templet_img);
        contentView = (TextView) rootView.findViewById(R.id.im_templet_content);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_more);
        moreView = (TextView) rootView.findViewById(R.id.im_templet_more);
        defaultMoreText = moreView.getText();
        return rootView;
    }

    @Override
    public void bind(TempletBaseBean bean, int position) {
        // The cast relies on the adapter choosing this holder only for beans of this class.
        final TempletWithPicAndLogoBean data = (TempletWithPicAndLogoBean)bean;
        BDebug.d("TempletBigPicViewHolder == ", data.toString());
        TempletUtil.setTextOrHide(timeView, data.getFormatTime());
        TempletUtil.setTextAndColor(titleView, data.title, data.titleColor);
        TempletUtil.setTextAndColor(title2View, data.subTitle, data.subTitleColor);
        TempletUtil.setTextAndColor(contentView, data.content, data.contentColor);
        ImageLoadUtils.loadImage(context, imageView, data.pictureUrl, ImageWidth.IMAGE_WIDTH_1, AspectRatio.UNSPECIFIED);
        // Clearing the click listener keeps a recycled card from jumping to the scheme of the item
        // it showed before.
        if (TextUtils.isEmpty(data.scheme)) {
            moreLayout.setVisibility(View.GONE);
            cardLayout.setOnClickListener(null);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            // Without a bottomTitle, the "more" row shows the layout default text.
            if(!TextUtils.isEmpty(data.bottomTitle)){
                moreView.setText(data.bottomTitle);
            } else {
                moreView.setText(defaultMoreText);
            }
            // The jump is bound to the whole card, not just to the more row.
            bindJumpScheme(cardLayout, data.scheme);
        }
        // The long-click menu is bound only when msgType is 0. Otherwise any long-click
        // listener from an earlier item is removed.
        if(data.msgType == 0)
            bindLongClickMenu(cardLayout, position);
        else
            cardLayout.setOnLongClickListener(null);
    }
}

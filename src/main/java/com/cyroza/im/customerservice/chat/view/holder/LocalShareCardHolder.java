/*
 * Fills a locally composed share card from the LocalShareCard's ShareCardExtra and posts a
 * SendShareCardEvent with that extra when the send button is tapped. initView finds the views
 * once. bind hides the type label and share divider, forces the send button visible, and spreads
 * the title, subtitle and content over three text views.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.bean.msg.LocalShareCard;
import com.cyroza.im.customerservice.chat.view.event.SendShareCardEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

/**
 * 发送分享卡片
 */
public class LocalShareCardHolder extends BaseMessageHolder {

    private TextView timestampView;
    private TextView typeView;    //记录移出掉
    private View shareLineView;

    private SimpleDraweeView shareLogoView;//分享的图片
    private TextView subtitleView;
    private TextView contentView;
    private TextView secondContentView;
    private TextView sendButton;


    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object, position);
    }

    public LocalShareCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        timestampView = (TextView) itemView.findViewById(R.id.tv_timestamp);
        shareLogoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
        // Unlike the article, order and product holders, no line limit is set on the subtitle view
        // here, so it keeps its layout settings.
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        secondContentView = (TextView) itemView.findViewById(R.id.tv_content2);
        sendButton = (TextView) itemView.findViewById(R.id.btn_send_card);
        typeView = (TextView) itemView.findViewById(R.id.tv_type);
        shareLineView = itemView.findViewById(R.id.shareLineView);
    }

    @Override
    public void bind(BaseViewBean baseViewBean, int position) {
        showTimestamp(timestampView, baseViewBean);
        typeView.setVisibility(View.GONE);
        shareLineView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText("发送");

        // The bean must be a LocalShareCard, otherwise this cast throws ClassCastException.
        final ShareCardExtra shareExtra = ((LocalShareCard) baseViewBean).shareExtra;

        // The title goes into subtitleView, the subtitle into contentView and the content into
        // secondContentView.
        subtitleView.setText(shareExtra.title);

        ViewUtils.bindText(contentView, shareExtra.subtitle);
        ViewUtils.bindText(secondContentView, shareExtra.content);

        GImageLoader.displayImage(getHostContext(), shareLogoView, shareExtra.imageUrl);

        // Set anew on each bind, so the event holds the share extra of the card bound most
        // recently.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventProxy.getDefault().post(new SendShareCardEvent(shareExtra));
            }
        });
    }
}

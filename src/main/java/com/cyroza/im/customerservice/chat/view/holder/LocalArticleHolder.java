/*
 * Shows a locally composed article card in the chat with a send button, and posts a
 * SendArticleEvent carrying the card's article data when that button is tapped. initView looks up
 * the views once. bind fills them from the LocalCardArticle's articleExtra, hides the type label
 * and share divider, and forces the send button visible.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardArticle;
import com.cyroza.im.customerservice.chat.view.event.SendArticleEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class LocalArticleHolder extends BaseMessageHolder {

    private TextView timestampView;//时间戳
    private TextView typeView;    //记录移出掉
    private View shareLineView;

    private SimpleDraweeView shareLogoView;//分享的图片
    private ImageView playIcon;
    private TextView subtitleView;
    private TextView contentView;
    private TextView sendButton;


    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object, position);
    }

    public LocalArticleHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        timestampView = (TextView) itemView.findViewById(R.id.tv_timestamp);
        shareLogoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
        playIcon = (ImageView) itemView.findViewById(R.id.iv_share_play);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        // The subtitle may wrap onto a second line but is capped at two.
        subtitleView.setSingleLine(false);
        subtitleView.setMaxLines(2);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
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

        // The bean must be a LocalCardArticle. Any other BaseViewBean makes this cast throw
        // ClassCastException.
        final ArticleExtra articleExtra = ((LocalCardArticle) baseViewBean).articleExtra;

        subtitleView.setText(articleExtra.title);
        // Only isVideo == 1 shows the play overlay; 0 or any other value hides it. Both branches
        // set visibility, so a reused row drops the previous card's state.
        if (articleExtra.isVideo == 1) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }

        // The content goes through bindText, while the title above is set directly with setText.
        ViewUtils.bindText(contentView, articleExtra.content);

        GImageLoader.displayImage(getHostContext(), shareLogoView, articleExtra.imageUrl);

        // A fresh listener is set on each bind, so the event carries the extra of the card bound
        // most recently.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventProxy.getDefault().post(new SendArticleEvent(articleExtra));
            }
        });
    }
}

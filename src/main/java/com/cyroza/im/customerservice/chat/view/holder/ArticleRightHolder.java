/*
 * Renders a sent article card in the chat list, with a title, body text, card type, cover image
 * and a play badge for videos. bindData goes straight to bind. bind first lets BaseMessageHolder
 * draw the shared timestamp, revoke notice, send status and avatar, then fills the card from the
 * CardArticle's ArticleExtra. A tap opens the extra's scheme link. A long press offers a one-item
 * menu, and its first choice posts a DelMsgEvent carrying the bean and its list position.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardArticle;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class ArticleRightHolder extends BaseMessageHolder {

    private RelativeLayout headerLayout;
    private SimpleDraweeView shareLogoView;
    private ImageView playIcon;
    private TextView tagView;
    private TextView subtitleView;
    private TextView contentView;
    private TextView typeView;
    private LinearLayout containerLayout;

    /**
     * One-entry menu for the long press; the dialog reports the chosen index, so index 0 is the
     * only choice the handler acts on.
     */
    private final String[] deleteOptions = {"删除"};

    @Override
    public void bindData(Object data, int position) {
        // Skips the base class's bindObject and bindView chain and calls bind directly; the cast
        // assumes the list only hands this holder BaseViewBean items.
        bind((BaseViewBean) data, position);
    }

    public ArticleRightHolder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    protected void initView(View convertView) {
        super.initView(convertView);
        shareLogoView = (SimpleDraweeView) convertView.findViewById(R.id.iv_share_logo);
        playIcon = (ImageView) convertView.findViewById(R.id.iv_share_play);
        tagView = (TextView) convertView.findViewById(R.id.tvTag);
        subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
        contentView = (TextView) convertView.findViewById(R.id.tv_content);
        typeView = (TextView) convertView.findViewById(R.id.tv_type);
        headerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_header);
        containerLayout = (LinearLayout) convertView.findViewById(R.id.ll_container);
    }

    @Override
    public void bind(BaseViewBean viewBean, final int position) {
        super.bind(viewBean, position);
        // The bean must be a CardArticle; any other BaseViewBean type throws ClassCastException
        // here.
        final CardArticle shareCardArticle = (CardArticle) viewBean;
        final ArticleExtra articleExtra = shareCardArticle.articleExtra;
        final BaseViewBean baseViewBean = viewBean;

        // The header is hidden on every bind, whether or not extra data is present.
        ViewUtils.setShown(headerLayout, false);

        // With no extra, the card's fields are hidden and both listeners are cleared, so a
        // recycled row does not keep the handlers of the card it showed before.
        if (null == articleExtra) {
            ViewUtils.setShown(subtitleView, false);
            ViewUtils.setShown(contentView, false);
            ViewUtils.setShown(typeView, false);
            ViewUtils.setShown(shareLogoView, false);
            ViewUtils.setShown(playIcon, false);
            containerLayout.setOnClickListener(null);
            containerLayout.setOnLongClickListener(null);
        } else {
            ViewUtils.bindText(subtitleView, articleExtra.title);
            ViewUtils.bindText(contentView, articleExtra.content);
            ViewUtils.bindText(typeView, articleExtra.cardType);

            ViewUtils.setShown(shareLogoView, true);
            GImageLoader.displayImage(getHostContext(), shareLogoView, articleExtra.imageUrl);
            // Only the value 1 shows the play badge; 0 or any other value hides it.
            if (articleExtra.isVideo == 1) {
                playIcon.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.GONE);
            }

            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null scheme link makes the tap do nothing.
                    if (!TextUtils.isEmpty(articleExtra.schemeUrl)) {
                        IMCallbackManager.getInstance().getSchemeCallBack().jump(context, articleExtra.schemeUrl);
                    }
                }
            });
            containerLayout.setOnLongClickListener(new OnViewLongClickListener(deleteOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == 0) {
                        // position is the value captured when this card was bound, so the event
                        // names the row as it stood at that bind.
                        EventProxy.getDefault().post(new DelMsgEvent(baseViewBean, position));
                    }
                }
            }));
        }
    }
}

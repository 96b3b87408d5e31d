/*
 * Renders a sent share card in the chat list, with a title, body text, card type, logo image and a
 * divider. bindData goes straight to bind. bind first lets BaseMessageHolder draw the shared
 * timestamp, revoke notice, send status and avatar, then fills the card from the CardShare's
 * ShareCardExtra. A tap opens the extra's scheme link. A long press offers a one-item menu, and
 * its first choice posts a DelMsgEvent with the bean and its list position.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardShare;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class CardShareRightHolder extends BaseMessageHolder {
    private SimpleDraweeView shareLogoView;
    private TextView tagView;
    private TextView subtitleView;
    private TextView contentView;
    private TextView typeView;
    private RelativeLayout headerLayout;
    private View shareLine;
    private LinearLayout containerLayout;

    /**
     * One-entry menu for the long press; index 0 is the only choice the dialog handler acts on.
     */
    private final String[] deleteOptions = {"删除"};

    @Override
    public void bindData(Object data, int position) {
        // Skips the base class's bindObject and bindView chain and calls bind directly; the cast
        // assumes the list only hands this holder BaseViewBean items.
        bind((BaseViewBean) data, position);
    }

    public CardShareRightHolder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    protected void initView(View convertView) {
        super.initView(convertView);
        shareLogoView = (SimpleDraweeView) convertView.findViewById(R.id.iv_share_logo);
        tagView = (TextView) convertView.findViewById(R.id.tvTag);
        subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
        contentView = (TextView) convertView.findViewById(R.id.tv_content);
        typeView = (TextView) convertView.findViewById(R.id.tv_type);
        shareLine = convertView.findViewById(R.id.shareLineView);
        headerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_header);
        containerLayout = (LinearLayout) convertView.findViewById(R.id.ll_container);
    }

    @Override
    public void bind(BaseViewBean viewBean, final int position) {
        super.bind(viewBean, position);
        // The bean must be a CardShare; any other BaseViewBean type throws ClassCastException
        // here.
        final CardShare shareCardMessage = (CardShare) viewBean;
        final ShareCardExtra extra = shareCardMessage.shareCardExtra;
        final BaseViewBean baseViewBean = viewBean;

        // The header is hidden on every bind, whether or not extra data is present.
        ViewUtils.setShown(headerLayout, false);

        // With no extra, the card's fields are hidden and both listeners are cleared so a recycled
        // row keeps no old handlers; the divider is not touched in this branch.
        if (null == extra) {
            ViewUtils.setShown(subtitleView, false);
            ViewUtils.setShown(contentView, false);
            ViewUtils.setShown(typeView, false);
            ViewUtils.setShown(shareLogoView, false);
            containerLayout.setOnClickListener(null);
            containerLayout.setOnLongClickListener(null);
        } else {
            ViewUtils.bindText(subtitleView, extra.title);
            ViewUtils.bindText(subtitleView, extra.title);
            ViewUtils.bindText(contentView, extra.content);
            // The divider follows the boolean that bindText returns for the card type.
            if (ViewUtils.bindText(typeView, extra.cardType)) {
                shareLine.setVisibility(View.VISIBLE);
            } else {
                shareLine.setVisibility(View.GONE);
            }

            ViewUtils.setShown(shareLogoView, true);
            GImageLoader.displayImage(getHostContext(), shareLogoView, extra.imageUrl);

            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null scheme link makes the tap do nothing.
                    if (!TextUtils.isEmpty(extra.schemeUrl)) {
                        IMCallbackManager.getInstance().getSchemeCallBack().jump(context, extra.schemeUrl);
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

/*
 * Renders a product card sent by the local side. As in the incoming product holder, bindView
 * always hides the header and fills title, content, type and image from the CardProduct's
 * ProductExtra. When sync is enabled, a tap shows a product dialog for current app id 6 and
 * otherwise jumps to the scheme URL. A long press also offers a one-entry menu whose choice posts
 * a DelMsgEvent with the bean and position, leaving the actual removal to the event's subscriber.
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
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductClickDialogUtils;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;

public class ProductRightHolder extends BaseMessageHolder {
    private SimpleDraweeView shareLogo;
    private TextView tagText;
    private TextView subtitleText;
    private TextView contentText;
    private TextView typeText;
    private RelativeLayout headerLayout;
    private LinearLayout containerLayout;
    /**
     * One-entry long-press menu; index 0 in the dialog callback is its only entry.
     */
    private final String[] deleteItems = new String[]{"删除"};

    public ProductRightHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View root) {
        // This holder does not assign isLeft, so it keeps whatever value the base class gives it.
        super.initView(root);
        shareLogo = (SimpleDraweeView) root.findViewById(R.id.iv_share_logo);
        tagText = (TextView) root.findViewById(R.id.tvTag);
        subtitleText = (TextView) root.findViewById(R.id.tv_subtitle);
        contentText = (TextView) root.findViewById(R.id.tv_content);
        typeText = (TextView) root.findViewById(R.id.tv_type);
        headerLayout = (RelativeLayout) root.findViewById(R.id.rl_header);
        containerLayout = (LinearLayout) root.findViewById(R.id.ll_container);

    }

    @Override
    public void bindView(final BaseViewBean viewBean, final int position) {
        super.bindView(viewBean, position);
        CardProduct card = (CardProduct) viewBean;
        final ProductExtra productExtra = card.productExtra;
        // The header is hidden for every product card, with or without extra data.
        ViewUtils.setShown(headerLayout, false);
        if (productExtra == null) {
            ViewUtils.setShown(subtitleText, false);
            ViewUtils.setShown(contentText, false);
            ViewUtils.setShown(typeText, false);
            ViewUtils.setShown(shareLogo, false);
            // Both listeners are cleared so a recycled row without data ignores taps and long
            // presses.
            containerLayout.setOnClickListener(null);
            containerLayout.setOnLongClickListener(null);
            return;
        }

        ViewUtils.bindText(subtitleText, productExtra.title);
        ViewUtils.bindText(contentText, productExtra.content);
        ViewUtils.bindText(typeText, productExtra.cardType);
        // Shown again because the null branch hides the logo on rows that later get reused.
        ViewUtils.setShown(shareLogo, true);

        GImageLoader.displayImage(getHostContext(), shareLogo, productExtra.imageUrl);

        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OutConfigManager.getInstance().isSyncEnabled()) {
                    return;
                }
                // When the current app id equals 6, a dialog is shown instead of a jump; a null
                // dialog from the helper means nothing appears.
                if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                    GCommonDialog gCommonDialog = ProductClickDialogUtils.showProductDialog(getHostContext(), productExtra, viewBean.getGroupId());
                    if (gCommonDialog != null) {
                        gCommonDialog.show();
                    }
                } else {
                    // Other apps jump only with a non-empty scheme URL; otherwise the tap does
                    // nothing.
                    if (!TextUtils.isEmpty(productExtra.schemeUrl)) {
                        IMCallbackManager.getInstance().getSchemeCallBack().jump(context, productExtra.schemeUrl);
                    }
                }
            }
        });

        // The long-press listener is rebuilt on every bind, so it always carries this bind's bean
        // and position.
        containerLayout.setOnLongClickListener(new OnViewLongClickListener(
                deleteItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog closes whichever entry was picked; only index 0 posts the delete
                // event.
                dialogInterface.dismiss();
                if (i == 0) {
                    EventProxy.getDefault().post(new DelMsgEvent(viewBean, position));
                }
            }
        }));

    }
}

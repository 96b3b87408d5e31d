/*
 * Renders a product card received from the other side of a customer-service chat. It sets isLeft
 * before the base initView, caches the card's views, and in bindView fills title, content, type
 * and image from the CardProduct's ProductExtra. When sync is enabled, a tap does one of two
 * things depending on the current app id. It either shows a product dialog built from the extra
 * and the message's group id, or jumps to the product's scheme URL. Unlike the right-hand holders,
 * it sets no long-press delete menu.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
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
import com.cyroza.im.customerservice.chat.view.holder.view.ProductClickDialogUtils;
import com.cyroza.mim.R;
import com.mx.zalrefen.GCommonDialog;

public class ProductLeftHolder extends BaseMessageHolder {
    private SimpleDraweeView shareLogo;
    private TextView tagText;
    private TextView subtitleText;
    private TextView contentText;
    private TextView typeText;
    private RelativeLayout headerLayout;
    private LinearLayout containerLayout;

    public ProductLeftHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View root) {
        // Set before super.initView so the base class treats this row as an incoming message while
        // it builds its own views.
        isLeft = true;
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
    public void bindView(final BaseViewBean viewBean, int position) {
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
            // Clears any tap listener a recycled row still holds from an earlier product, so an
            // empty card ignores taps.
            containerLayout.setOnClickListener(null);
            return;
        }

        ViewUtils.bindText(subtitleText, productExtra.title);
        ViewUtils.bindText(contentText, productExtra.content);
        ViewUtils.bindText(typeText, productExtra.cardType);
        // Shown explicitly because the null branch hides it on rows that later get reused.
        ViewUtils.setShown(shareLogo, true);

        // Loads the product image into the logo view through the shared image loader, using the
        // host context.
        GImageLoader.displayImage(getHostContext(), shareLogo, productExtra.imageUrl);

        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OutConfigManager.getInstance().isSyncEnabled()) {
                    return;
                }
                // When the current app id equals 6, the tap shows a dialog instead of following
                // the URL; if the dialog helper returns null, nothing is shown.
                if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                    GCommonDialog gCommonDialog = ProductClickDialogUtils.showProductDialog(getHostContext(), productExtra, viewBean.getGroupId());
                    if (gCommonDialog != null) {
                        gCommonDialog.show();
                    }
                } else {
                    // Other apps jump only when a scheme URL is present, so an empty URL makes the
                    // tap a no-op.
                    if (!TextUtils.isEmpty(productExtra.schemeUrl)) {
                        IMCallbackManager.getInstance().getSchemeCallBack().jump(context, productExtra.schemeUrl);
                    }
                }
            }
        });


    }
}

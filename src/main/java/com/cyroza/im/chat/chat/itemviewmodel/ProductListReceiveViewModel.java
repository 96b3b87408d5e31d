/*
 * Renders a received chat message that recommends a set of products as a card: a sentence with the
 * customer name highlighted, a price summary, a horizontally scrolling strip of product thumbnails
 * and an add-to-cart button. createViewDataBinding inflates the card and sets up the strip. Then
 * onUpdateView hands each message to bindCard, which casts it to CardProductList and fills the
 * views from its cardProductListExtra. The nested ProductItemAdapter and ProductItemHolder draw
 * one thumbnail per goods entry. They send a tap either to a product dialog or to a scheme jump,
 * depending on OutConfigManager. highlightColor is shared state: it is set from the theme when a
 * binding is created and read for every span bindCard builds.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.utils.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.utils.ChatCardAnalysisUtil;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.config.theme.IMChatListTheme;
import com.cyroza.im.config.theme.IMThemeManager;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductClickDialogUtils;
import com.cyroza.im.manager.CardUtilManager;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemProductListCardLeftBinding;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductListReceiveViewModel extends ChatBaseItemViewModel {

    /**
     * Default color for highlighted spans. createViewDataBinding replaces it with the chat list
     * theme's highlight color when a theme is available.
     */
    private int highlightColor = Color.parseColor("#B20FD3");


    @Override
    protected void onUpdateView(ViewDataBinding binding, Object item) {
        // The cast assumes only BaseViewBean items reach this view model; bindCard then narrows
        // the item further to CardProductList.
        bindCard(binding, (BaseViewBean) item);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The theme is read here, not on each bind, so bindCard uses whichever color was stored
        // when the most recent binding was created.
        IMChatListTheme iMChatListTheme = IMThemeManager.getInstance().getChatListTheme();
        if (iMChatListTheme != null) {
            highlightColor = iMChatListTheme.getHighlightColor();
        }
        // Inflating with a null parent drops the root layout params from the XML, so full-width,
        // wrap-height params are set explicitly before binding.
        View card = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_product_list_card_left, null, false);
        card.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        ImMsgItemProductListCardLeftBinding binding = DataBindingUtil.bind(card);

        // The strip scrolls horizontally. SimpleItemDecoration gives each item a 5dp right gap,
        // converted to pixels. Fixed size tells RecyclerView that changes to the adapter's
        // contents never resize the strip itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.productListCard.rvProductList.setLayoutManager(linearLayoutManager);
        SimpleItemDecoration decoration = new SimpleItemDecoration(DensityUtils.dipTopx(getContext(), 5.0F));
        binding.productListCard.rvProductList.addItemDecoration(decoration);
        binding.productListCard.rvProductList.setHasFixedSize(true);

        return binding;
    }

    /**
     * updateView handles the shared header and gets null for the send-state views, since a
     * received card has none, plus the name views. This method then fills the recommendation line,
     * the price summary, the product strip and the add-to-cart button. The item must be a
     * CardProductList, and its cardProductListExtra is read without a null check.
     */
    protected void bindCard(ViewDataBinding binding, BaseViewBean item) {
        ImMsgItemProductListCardLeftBinding cardBinding = (ImMsgItemProductListCardLeftBinding) binding;
        updateView(item, cardBinding.avatarLayout.ivAvatar, null, null, cardBinding.timeLayout.tvTime, cardBinding.nameLayout.tvName, cardBinding.nameLayout.tvNameTag, cardBinding.contentLayout, cardBinding.tipLayout.tvRevoke, cardBinding.checkBoxLayout.checkBox);

        final CardProductList cardProductList = (CardProductList) item;
        final CardProductList.CardProductListExtra cardProductListExtra = cardProductList.cardProductListExtra;
        // The sentence is built as role, "/", guide name, then optionally "向 ", the customer name
        // and a space, then the fixed ending. Each empty field is simply left out.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(cardProductListExtra.guideRole)) {
            builder.append(cardProductListExtra.guideRole).append("/");
        }
        if (!TextUtils.isEmpty(cardProductListExtra.guideName)) {
            builder.append(cardProductListExtra.guideName);
        }

        int guideNameStart = -1;
        int guideNameEnd = -1;

        // Only the customer name is highlighted. Example: role "R", name "N" and customer
        // "ABCDEFG" give "R/N向 " (length 5), so guideNameStart is 5. The name is cut to
        // "ABCDE...", so guideNameEnd is 13 and the span also covers the ellipsis.
        if (!TextUtils.isEmpty(cardProductListExtra.customerName)) {
            builder.append("向").append(" ");
            guideNameStart = builder.length();
            if (cardProductListExtra.customerName.length() > 5) {
                builder.append(cardProductListExtra.customerName.substring(0, 5)).append("...");
            } else {
                builder.append(cardProductListExtra.customerName);
            }
            guideNameEnd = builder.length();
            builder.append(" ");
        }
        builder.append("推荐了商品");
        // guideNameEnd stays -1 when there is no customer name. Otherwise it is at least 2,
        // because "向 " comes first, so this test means a customer name was appended.
        if (guideNameEnd > 0) {
            SpannableString spannableString = new SpannableString(builder);
            spannableString.setSpan(new ForegroundColorSpan(highlightColor),
                    guideNameStart, guideNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardBinding.productListCard.tvRecommend.setText(spannableString);
        } else {
            cardBinding.productListCard.tvRecommend.setText(builder);
        }

        // The price summary has up to three parts: a goods-count line ending in a newline, the
        // reduced price followed by a full-width space, and the total. Only the numbers get
        // highlight spans. Example: count "3", reduced "10" and total "99" give the line length 8
        // and spans [13,15) and [19,21).
        StringBuilder moneyStringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(cardProductListExtra.goodsTotalNum)) { //商品总数
            moneyStringBuilder.append("套购商品共").append(cardProductListExtra.goodsTotalNum).append("件").append("\n");
        }

        int salePriceStart = -1;
        int salePriceEnd = -1;
        if (!TextUtils.isEmpty(cardProductListExtra.reducedPrice)) { //优惠价格
            moneyStringBuilder.append("预计优惠:");
            salePriceStart = moneyStringBuilder.length();
            moneyStringBuilder.append(cardProductListExtra.reducedPrice);
            salePriceEnd = moneyStringBuilder.length();
            moneyStringBuilder.append("　");
        }

        int totalPriceStart = -1;
        int totalPriceEnd = -1;
        if (!TextUtils.isEmpty(cardProductListExtra.totalPrice)) { //商品总价格
            moneyStringBuilder.append("合计:");
            totalPriceStart = moneyStringBuilder.length();
            moneyStringBuilder.append(cardProductListExtra.totalPrice);
            totalPriceEnd = moneyStringBuilder.length();
        }

        SpannableString moneyText = new SpannableString(moneyStringBuilder);
        // Each start is -1 when its part is absent and otherwise at least the length of its label,
        // so "> 0" means the part was appended. If all three fields are empty, the text view gets
        // an empty string.
        if (salePriceStart > 0) {
            moneyText.setSpan(new ForegroundColorSpan(highlightColor), salePriceStart, salePriceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (totalPriceStart > 0) {
            moneyText.setSpan(new ForegroundColorSpan(highlightColor), totalPriceStart, totalPriceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

            cardBinding.productListCard.tvPrice.setText(moneyText);

        // A non-empty list hides the empty label and gets a new adapter on every bind. ivMore
        // appears only for more than three goods: four goods show it, three do not.
        if (cardProductListExtra.goodsList != null && cardProductListExtra.goodsList.size() > 0) {
            cardBinding.productListCard.tvEmpty.setVisibility(View.GONE);
            cardBinding.productListCard.ivMore.setVisibility(cardProductListExtra.goodsList != null && cardProductListExtra.goodsList.size() > 3 ? View.VISIBLE : View.GONE);
            cardBinding.productListCard.rvProductList.setAdapter(new ProductItemAdapter(cardProductList, cardProductListExtra.goodsList));
        } else {
            cardBinding.productListCard.tvEmpty.setVisibility(View.VISIBLE);
            cardBinding.productListCard.ivMore.setVisibility(View.GONE);
            // Clearing the adapter keeps a reused card from showing the previous message's
            // products.
            cardBinding.productListCard.rvProductList.setAdapter(null);
        }
        // Add-to-cart is shown only when online mode is enabled in OutConfigManager.
        cardBinding.productListCard.tvAddToCart.setVisibility(OutConfigManager.getInstance().isOnlineEnabled() ? View.VISIBLE : View.GONE);

        // Reports the tap with an empty scheme, then hands the whole goodsList to the cart manager
        // in one call.
        cardBinding.productListCard.tvAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatCardAnalysisUtil.reportCardAnalysis(view, cardProductList.getMessageId(), "");
                CardUtilManager.getInstance().addProductsToCart(cardProductListExtra.goodsList, false);
            }
        });

    }

    /**
     * Adds space pixels to the right of every item, the last one included; no other side is
     * offset.
     */
    public static class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }


    /**
     * Holds the three views found once in each product item layout, so onBindViewHolder does not
     * look them up again.
     */
    private class ProductItemHolder extends RecyclerView.ViewHolder {

        View rlContent;

        SimpleDraweeView ivProductPic;
        TextView tvProductName;

        public ProductItemHolder(View itemView) {
            super(itemView);

            rlContent = itemView.findViewById(R.id.rl_im_product_list_item);

            ivProductPic = (SimpleDraweeView) itemView.findViewById(R.id.iv_im_product_list_item_pic);

            tvProductName = (TextView) itemView.findViewById(R.id.tv_im_product_list_item_name);
        }

    }

    /**
     * The adapter works over its own copy of the goods list, so adding or removing entries in the
     * message's list later does not change the item count. The constructor needs a non-null list,
     * because addAll is called on it.
     */
    private class ProductItemAdapter extends RecyclerView.Adapter<ProductItemHolder> {

        private final CardProductList mCardProductList;
        List<CardProductList.ProductItem> mProductItemList;

        public ProductItemAdapter(CardProductList cardProductList, List<CardProductList.ProductItem> productItemList) {
            mCardProductList = cardProductList;
            mProductItemList = new ArrayList<>();
            mProductItemList.addAll(productItemList);
        }

        @Override
        public ProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_include_product_list_item, parent, false);
            return new ProductItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductItemHolder holder, int position) {
            final CardProductList.ProductItem product = mProductItemList.get(position);
            GImageLoader.displayImage(getContext(), holder.ivProductPic, product.imageUrl);

            // The text view named for the product name is bound to the product's price field.
            ViewUtils.bindText(holder.tvProductName, product.price);

            holder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With card mode on, a tap opens a product dialog built from the item's sku,
                    // scheme and store fields under the message's group id. The dialog is shown
                    // only if the helper returns one. Otherwise the scheme URL goes to the
                    // registered scheme callback. In both cases the tap is reported afterwards
                    // with that scheme.
                    if (OutConfigManager.getInstance().isCardEnabled()) {
                        ProductExtra productExtra = new ProductExtra();
                        productExtra.skuId = product.skuId;
                        productExtra.skuNo = product.skuNo;
                        productExtra.schemeUrl = product.schemeUrl;
                        productExtra.storeId = product.storeId;
                        GCommonDialog dialog = ProductClickDialogUtils.showProductDialog(getContext(), productExtra, mCardProductList.getGroupId());
                        if (dialog != null) {
                            dialog.show();

                        }
                    } else {
                        IMCallbackManager.getInstance().getSchemeCallBack().jump(getContext(), product.schemeUrl);
                    }
                    ChatCardAnalysisUtil.reportCardAnalysis(view, mCardProductList.getMessageId(), product.schemeUrl);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the copy made in the constructor.
            return mProductItemList.size();
        }
    }

}

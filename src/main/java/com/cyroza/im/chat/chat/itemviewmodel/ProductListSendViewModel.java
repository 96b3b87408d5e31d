/*
 * Renders a product-list recommendation card that the local user sent, laid out on the right side
 * of the chat. It fills the same sentence, price summary and thumbnail strip as the received
 * variant. createViewDataBinding sets up the strip, and onUpdateView passes each message to
 * bindCard. The nested adapter and holder bind one thumbnail per goods entry and handle taps.
 * Unlike the received card, this one feeds the sending and failed views into updateView and passes
 * no name views. Nothing in this class changes the highlight color, so every span uses the
 * default.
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
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductClickDialogUtils;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemProductListCardRightBinding;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductListSendViewModel extends ChatBaseItemViewModel {

    /**
     * Used for every highlight span on this card; no code in this class reassigns it.
     */
    private int highlightColor = Color.parseColor("#B20FD3");

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object item) {
        bindCard(binding, (BaseViewBean) item);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // A null parent means the XML root's layout params are not applied, so full-width,
        // wrap-height params are set before binding.
        View card = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_product_list_card_right, null, false);
        card.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        ImMsgItemProductListCardRightBinding binding = DataBindingUtil.bind(card);

        // Horizontal strip with a 5dp right gap per item, converted to pixels; fixed size means
        // changes to the adapter's contents never resize the strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.productListCard.rvProductList.setLayoutManager(linearLayoutManager);
        SimpleItemDecoration decoration = new SimpleItemDecoration(DensityUtils.dipTopx(getContext(), 5.0F));
        binding.productListCard.rvProductList.addItemDecoration(decoration);
        binding.productListCard.rvProductList.setHasFixedSize(true);

        return binding;
    }

    /**
     * The item must be a CardProductList with a non-null cardProductListExtra; both are used
     * without checks. updateView gets the send-state views and null in place of the name views.
     */
    protected void bindCard(ViewDataBinding binding, BaseViewBean item) {
        ImMsgItemProductListCardRightBinding cardBinding = (ImMsgItemProductListCardRightBinding) binding;
        updateView(item, cardBinding.avatarLayout.ivAvatar, cardBinding.sendStateLayout.pbSending, cardBinding.sendStateLayout.ivSendFail, cardBinding.timeLayout.tvTime, null, null, cardBinding.contentLayout, cardBinding.tipLayout.tvRevoke, cardBinding.checkBoxLayout.checkBox);
        // The send-state container is visible while the message is sending or after it failed, and
        // gone otherwise.
        cardBinding.sendStateLayout.rlSendState.setVisibility(item.isShowFailed() || item.isShowSending()? View.VISIBLE: View.GONE);
        CardProductList cardProductList = (CardProductList) item;
        CardProductList.CardProductListExtra cardProductListExtra = cardProductList.cardProductListExtra;
        // The sentence joins role, "/", guide name, then optionally "向 ", the customer name (cut
        // to five characters plus "...") and a space, then the fixed ending. Example: an empty
        // role, name "N" and customer "Amy" give "N向 Amy 推荐了商品", with the span over [3,6).
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(cardProductListExtra.guideRole)) {
            builder.append(cardProductListExtra.guideRole).append("/");
        }
        if (!TextUtils.isEmpty(cardProductListExtra.guideName)) {
            builder.append(cardProductListExtra.guideName);
        }

        int guideNameStart = -1;
        int guideNameEnd = -1;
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

        // guideNameEnd is positive only when a customer name was appended, since "向 " always comes
        // before it.
        if (guideNameEnd > 0) {
            SpannableString spannableString = new SpannableString(builder);
            spannableString.setSpan(new ForegroundColorSpan(highlightColor),
                    guideNameStart, guideNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            cardBinding.productListCard.tvRecommend.setText(spannableString);
        } else {
            cardBinding.productListCard.tvRecommend.setText(builder);
        }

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
        // Starts remain -1 for absent parts and are otherwise at least the label length, so "> 0"
        // marks a present part.
        if (salePriceStart > 0) {
            moneyText.setSpan(new ForegroundColorSpan(highlightColor), salePriceStart, salePriceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (totalPriceStart > 0) {
            moneyText.setSpan(new ForegroundColorSpan(highlightColor), totalPriceStart, totalPriceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        cardBinding.productListCard.tvPrice.setText(moneyText);

        // Any goods hide the empty label and get a new adapter with a copy of the list; ivMore
        // shows only for more than three goods.
        if (cardProductListExtra.goodsList != null && cardProductListExtra.goodsList.size() > 0) {
            cardBinding.productListCard.tvEmpty.setVisibility(View.GONE);
            cardBinding.productListCard.ivMore.setVisibility(cardProductListExtra.goodsList != null && cardProductListExtra.goodsList.size() > 3 ? View.VISIBLE : View.GONE);
            cardBinding.productListCard.rvProductList.setAdapter(new ProductItemAdapter(cardProductList, cardProductListExtra.goodsList));
        } else {
            cardBinding.productListCard.tvEmpty.setVisibility(View.VISIBLE);
        }
        // The add-to-cart button's visibility follows the online setting in OutConfigManager.
        cardBinding.productListCard.tvAddToCart.setVisibility(OutConfigManager.getInstance().isOnlineEnabled() ? View.VISIBLE : View.GONE);

    }

    /**
     * Gives each item, the last one included, a right offset of space pixels and no other offset.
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
     * Caches the clickable root, picture and text views of one product item.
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
     * Binds a copy of the goods list taken at construction, so later additions or removals in the
     * message's list do not change what the strip shows. A null list fails in the constructor.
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

            // The product's price field is what the text view named for the product name displays.
            ViewUtils.bindText(holder.tvProductName, product.price);

            holder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Card mode opens a dialog built from the item's sku, scheme and store fields
                    // and the message's group id, shown only when one is returned. Otherwise the
                    // scheme callback jumps to the URL. The tap is reported after either branch.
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
            // The size of the copy made in the constructor.
            return mProductItemList.size();
        }
    }


}

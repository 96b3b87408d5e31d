/*
 * Binds a chat card with three parts: an optional text line, a scrolled row of tags and a scrolled
 * row of products. initView creates one adapter for each row and passes this holder to the tag
 * adapter as its TagClickListener. bindTags fills all three parts from the card's extra.
 * onTagClick writes isOnClick back into the bound bean and hides the tag row. Because that flag
 * lives on the bean, bindTags keeps the tags hidden on every later bind of the same card, while
 * the product row stays in place.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendProductTagExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProductTag;
import com.cyroza.im.customerservice.chat.view.arrayadapter.ImCommedProductAdapter;
import com.cyroza.im.customerservice.chat.view.arrayadapter.ImCommedTagAdapter;
import com.cyroza.im.customerservice.chat.view.arrayadapter.listener.TagClickListener;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑 选项标签 页面
 *
 */
public class CommendProductTagHolder extends BaseBusinessHolder implements TagClickListener {

    private TextView contentText;
    private ImSearchScrollView tagScrollView;
    private ImCommedTagAdapter tagAdapter;
    private ImSearchScrollView productScrollView;
    private ImCommedProductAdapter productAdapter;
    private View contentLayout;

    public CommendProductTagHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        isLeft = true;
        super.initView(itemView);
        this.contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        this.contentLayout = itemView.findViewById(R.id.im_commend_product_chat_msg_text_left);
        this.tagScrollView = (ImSearchScrollView) itemView.findViewById(R.id.im_chat_msg_commend_tag);
        // The holder itself receives tag clicks through onTagClick.
        this.tagAdapter = new ImCommedTagAdapter(this);
        tagScrollView.setAdapter(tagAdapter);

        this.productScrollView = (ImSearchScrollView) itemView.findViewById(R.id.im_chat_msg_commend_products);
        this.productAdapter = new ImCommedProductAdapter();
        productScrollView.setAdapter(productAdapter);
    }

    public void bindTags(CardCommendProductTag cardCommendTag, int position) {

        super.bindView(cardCommendTag, position);

        // Clears any long-click listener on the text view, after super.bindView has run.
        contentText.setOnLongClickListener(null);

        CommendProductTagExtra mCommendExtra = cardCommendTag.mCommendExtra;

        // With no extra, all three parts are hidden and neither adapter is touched.
        if(mCommendExtra ==null) {
            contentLayout.setVisibility(View.GONE);
            tagScrollView.setVisibility(View.GONE);
            productScrollView.setVisibility(View.GONE);
            return;
        }

        //1 设置内容
        if (mCommendExtra.exact == null || TextUtils.isEmpty(mCommendExtra.exact.name)) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            contentText.setText(mCommendExtra.exact.name);
        }

        //2 标签
        if (cardCommendTag.isNeedAnim) {
            // This is a one-shot flag cleared on the bean, so both rows scroll back to the start
            // and get animation only on the card's first bind.
            cardCommendTag.isNeedAnim = false;
            tagScrollView.scrollTo(0, 0);
            productScrollView.scrollTo(0, 0);
            tagScrollView.setCanAnim(true);
            productScrollView.setCanAnim(true);
        }

        // Tags are hidden if the card is not marked isNetSend or if a tag was already clicked.
        // Once onTagClick has set isOnClick, this branch is taken on every rebind.
        if (!cardCommendTag.isNetSend || mCommendExtra.isOnClick) { //标签本地标记
            // The adapter is emptied only when it holds items, so an already empty adapter is left
            // alone.
            if (tagAdapter.getCount() > 0) {
                tagAdapter.setItems(null);
            }
            tagScrollView.setVisibility(View.GONE);
        } else { //标签无点击

            // A null or empty item list is handled the same way as a hidden row, so a recycled
            // view never shows another card's tags.
            if (mCommendExtra.items == null || mCommendExtra.items.size() <= 0) {
                if (tagAdapter.getCount() > 0) {
                    tagAdapter.setItems(null);
                }
                tagScrollView.setVisibility(View.GONE);
            } else {
                tagScrollView.setVisibility(View.VISIBLE);
                tagAdapter.setItems(mCommendExtra.items);
            }
        }

        //3 更多商品
        List<BaseTabModel> listProducts = new ArrayList<BaseTabModel>();
        // The product list is built as in the product-only card: product entries first, then the
        // change entry last.
        if (mCommendExtra.prodlist != null && mCommendExtra.prodlist.list != null) {
            listProducts.addAll(mCommendExtra.prodlist.list);
        }
        if (mCommendExtra.prodlist != null && mCommendExtra.prodlist.change != null) {
            listProducts.add(mCommendExtra.prodlist.change);
        }
        if (listProducts.size() <= 0) {
            productScrollView.setVisibility(View.GONE);
        } else {
            productScrollView.setVisibility(View.VISIBLE);
            productAdapter.setItems(listProducts);
        }
    }

    @Override
    public void bindView(BaseViewBean b, int position) {
        bindTags((CardCommendProductTag) b, position);
    }

    @Override
    public void bindData(Object object, int position) {
        bindTags((CardCommendProductTag) object, position);
    }

    @Override
    public void onTagClick() {
        // Returns without effect if no bean is bound or the bean has no extra. Otherwise it sets
        // the flag on the bean rather than on the view, so the row stays hidden after the view is
        // recycled.
        if (getViewBean() == null || ((CardCommendProductTag)getViewBean()).mCommendExtra == null) {
            return;
        }
        ((CardCommendProductTag)getViewBean()).mCommendExtra.isOnClick = true;
        tagScrollView.setVisibility(View.GONE);
    }
}

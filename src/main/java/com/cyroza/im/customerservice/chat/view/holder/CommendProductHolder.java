/*
 * Binds a chat card that recommends products: an optional text line above a horizontally scrolled
 * product list. initView looks up the views once and gives the scroll view one adapter, which
 * later binds refill. Both bindView and bindData cast the bean and go to bindProducts.
 * bindProducts reads the card's extra, shows or hides each section, and gives the adapter the
 * extra's products followed by its change entry.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProducts;
import com.cyroza.im.customerservice.chat.view.arrayadapter.ImCommedProductAdapter;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品推荐列表 页面
 *
 */
public class CommendProductHolder extends BaseBusinessHolder {

    private TextView contentText;
    private ImSearchScrollView productScrollView;
    private ImCommedProductAdapter productAdapter;
    private View contentLayout;

    public CommendProductHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Set before super.initView runs, so the flag already holds true during the base class's
        // view setup.
        isLeft = true;
        super.initView(itemView);
        this.contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        this.contentLayout = itemView.findViewById(R.id.im_commend_product_chat_msg_text_left);
        this.productScrollView = (ImSearchScrollView) itemView.findViewById(R.id.im_chat_msg_commend_products);
        this.productAdapter = new ImCommedProductAdapter();
        productScrollView.setAdapter(productAdapter);
    }

    public void bindProducts(CardCommendProducts cardCommendProducts, int position) {

        super.bindView(cardCommendProducts, position);

        // Clears any long-click listener on the text view. It runs after super.bindView, so it
        // also removes one that the base bind may have attached.
        contentText.setOnLongClickListener(null);

        CommendProductExtra mCommendExtra = cardCommendProducts.mCommendExtra;
        // With no extra, both sections are hidden and the method stops before touching the
        // adapter.
        if (mCommendExtra == null) {
            contentLayout.setVisibility(View.GONE);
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


        //2 商品列表
        List<BaseTabModel> listProducts = new ArrayList<BaseTabModel>();
        // Product entries come first and the change entry, if present, is added last. For example,
        // 3 products plus a change entry give 4 items, with the change entry at index 3.
        if (mCommendExtra.prodlist != null && mCommendExtra.prodlist.list != null) {
            listProducts.addAll(mCommendExtra.prodlist.list);
        }
        if (mCommendExtra.prodlist != null && mCommendExtra.prodlist.change != null) {
            listProducts.add(mCommendExtra.prodlist.change);
        }
        // The flag is cleared on the bean itself, so the scroll reset and animation happen only on
        // this card's first bind and not when a recycled view binds it again.
        if (cardCommendProducts.isNeedAnim) {
            cardCommendProducts.isNeedAnim = false;
            productScrollView.scrollTo(0, 0);
            productScrollView.setCanAnim(true);
        }
        // An empty list only hides the scroll view; the adapter keeps whatever items it held
        // before.
        if (listProducts.size() <= 0) {
            productScrollView.setVisibility(View.GONE);
        } else {
            productScrollView.setVisibility(View.VISIBLE);
            productAdapter.setItems(listProducts);
        }
    }

    @Override
    public void bindView(BaseViewBean b, int position) {
        bindProducts((CardCommendProducts) b, position);
    }

    @Override
    public void bindData(Object object, int position) {
        bindProducts((CardCommendProducts) object, position);
    }
}

/*
 * Fills one presale-order row. convert casts each item to PrOrderBean and passes it to bindOrder.
 * bindOrder maps the status code to a label, writes amounts through Arith.formatTwoDecimals into
 * HTML string resources, and shows "--" where a value is empty. It then rebuilds the row's goods
 * list: it inflates item_good1 once for each goods entry and fills it through the inner
 * ViewHolder. The goodsContainer field is reassigned on every bind, so it refers only to the row
 * bound most recently.
 */
package com.cyroza.pop.adapter.prorder;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.presellorder.PrOrderBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;
import com.cyroza.pop.popwidget.ExpandableLinearLayout;

import java.util.List;

public class PrOrderListAdapter extends BaseCompatAdapter {
    /**
     * This field is shared across all rows and overwritten by each bindOrder call. Read it only
     * right after the assignment inside bindOrder.
     */
    private ExpandableLinearLayout goodsContainer;

    public PrOrderListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public PrOrderListAdapter(List data) {
        super(data);
    }

    public PrOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    @SuppressLint("StringFormatMatches")
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrder(helper, (PrOrderBean) item);
    }

    /**
     * This clears the list that getData returns, in place, then redraws so the list shows no rows.
     * Callers that kept a reference to that list will see it empty.
     */
    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

    @SuppressLint("StringFormatMatches")
    protected void bindOrder(BaseViewHolder helper, PrOrderBean couponGood) {
        helper.setText(R.id.tv_orderNo, couponGood.getOrderNo());//主单号
        helper.setText(R.id.tv_subNo, couponGood.getSubOrderId());//子单号
        // Literal-first equals lets a null status fall through without throwing; a status not
        // listed here leaves tv_prorder_status untouched. R.id.view is shown first and only the
        // WD branch hides it.
        helper.setGone(R.id.view, true);
        if ("WD".equals(couponGood.getStatus())) {// 待支付  WD
            helper.setText(R.id.tv_prorder_status, "待支付定金");
            helper.setGone(R.id.view, false);
        } else if ("DP".equals(couponGood.getStatus())) {// 已支付DP, //定金已支付
            helper.setText(R.id.tv_prorder_status, "定金已支付");
        } else if ("WR".equals(couponGood.getStatus())) {// 待支付   WR
            helper.setText(R.id.tv_prorder_status, "待支付尾款");
        } else if ("WF".equals(couponGood.getStatus())) {//已支付 （待补货） WF
            helper.setText(R.id.tv_prorder_status, "尾款已支付（待补货）");
        } else if ("CL".equals(couponGood.getStatus())) {// 取消CL
            helper.setText(R.id.tv_prorder_status, "取消");
        } else if ("PR".equals(couponGood.getStatus())) {// 预留完成PR
            helper.setText(R.id.tv_prorder_status, "预留完成");
        } else if ("PP".equals(couponGood.getStatus())) {//处理中 PP
            helper.setText(R.id.tv_prorder_status, "订单处理中");
        } else if ("DFC".equals(couponGood.getStatus())) {// 发货失败取消 DFC
            helper.setText(R.id.tv_prorder_status, "发货失败取消");
        } else if ("RCC".equals(couponGood.getStatus())) {// 客服取消 RCC
            helper.setText(R.id.tv_prorder_status, "客服取消");
        } else if ("EX".equals(couponGood.getStatus())) {// 全部出库 EX
            helper.setText(R.id.tv_prorder_status, "全部出库");
        } else if ("DL".equals(couponGood.getStatus())) {//已妥投   DL
            helper.setText(R.id.tv_prorder_status, "已妥投");
        } else if ("RV".equals(couponGood.getStatus())) {// 拒收RV
            helper.setText(R.id.tv_prorder_status, "拒收");
        } else if ("RT".equals(couponGood.getStatus())) {// 拒收已退回库房 RT
            helper.setText(R.id.tv_prorder_status, "拒收已退回库房");
        } else if ("CWS".equals(couponGood.getStatus())) { //客服取消-待商家确认 CWS
            helper.setText(R.id.tv_prorder_status, "客服取消-待商家确认");
        } else if ("CWC".equals(couponGood.getStatus())) {// 商家申请取消 CWC
            helper.setText(R.id.tv_prorder_status, "商家申请取消");
        } else if ("PEX".equals(couponGood.getStatus())) {// 部分出库 PEX
            helper.setText(R.id.tv_prorder_status, "部分出库");
        } else if ("CWS-CCL".equals(couponGood.getStatus())) {//买家取消-待商家审核 CWS-CCL
            helper.setText(R.id.tv_prorder_status, "买家取消-待商家审核");
        } else if ("RCC-CCL".equals(couponGood.getStatus())) {//买家取消 RCC-CCL
            helper.setText(R.id.tv_prorder_status, "买家取消");
        }

        // A WD order always shows "--" for the goods price, whatever totalPrice holds. Otherwise
        // TextUtils.isEmpty treats both null and "" as missing, so the price is formatted only
        // when it has text.
        if ("WD".equals(couponGood.getStatus())) {
            helper.setText(R.id.tv_goods_price, "--");
        } else {
            //商品金额
            if (TextUtils.isEmpty(couponGood.getTotalPrice()))
                helper.setText(R.id.tv_goods_price, "--");
            else
                helper.setText(R.id.tv_goods_price,
                        Html.fromHtml(mContext.getString(R.string.order_detail_price,
                                Arith.formatTwoDecimals(couponGood.getTotalPrice()))));
        }

        // Both pre-payment and offset amount must be present, because the prorder_pre resource
        // takes both. If either is empty, the whole field becomes "--".
        if (TextUtils.isEmpty(couponGood.getPrePayment())||TextUtils.isEmpty(couponGood.getOffsetAmount())) {
            helper.setText(R.id.tv_pre_payment, "--");
        } else {
            helper.setText(R.id.tv_pre_payment,
                    Html.fromHtml(mContext.getString(R.string.prorder_pre,
                            Arith.formatTwoDecimals(couponGood.getPrePayment()),Arith.formatTwoDecimals(couponGood.getOffsetAmount()))));

        }

        // Same empty-check pattern as the goods price, with no status exception.
        if(TextUtils.isEmpty(couponGood.getReceivableAmount())) {
            helper.setText(R.id.tv_receivable_amount,"--");
        }else {
            helper.setText(R.id.tv_receivable_amount,
                    Html.fromHtml(mContext.getString(R.string.order_detail_price,
                            Arith.formatTwoDecimals(couponGood.getReceivableAmount()))));
        }

        // Goods count goes into the resource as it stands. It is not formatted and not checked for
        // empty.
        helper.setText(R.id.tv_tv_prorder_num,
                Html.fromHtml(mContext.getString(R.string.prorder_num,couponGood.getGoodsCount())));

        // Unpaid price and freight give four cases across three resources. For example, if unpaid
        // is empty and freight is "5", prorder_price4 gets "--" and the formatted freight. If both
        // are present, prorder_price gets both formatted values.
        if (TextUtils.isEmpty(couponGood.getUnpaidPrice())) {
            if (TextUtils.isEmpty(couponGood.getFreight())) {
                helper.setText(R.id.tv_unpaid_price, Html.fromHtml(mContext.getString(R.string.prorder_price4,"--","--")));
            } else {
                helper.setText(R.id.tv_unpaid_price, Html.fromHtml(mContext.getString(R.string.prorder_price4,"--",Arith.formatTwoDecimals(couponGood.getFreight()))));
            }
        } else {
            if (TextUtils.isEmpty(couponGood.getFreight())) {
                helper.setText(R.id.tv_unpaid_price, Html.fromHtml(mContext.getString(R.string.prorder_price3,
                        Arith.formatTwoDecimals(couponGood.getUnpaidPrice()), "--")));
            } else {
                helper.setText(R.id.tv_unpaid_price, Html.fromHtml(mContext.getString(R.string.prorder_price,
                        Arith.formatTwoDecimals(couponGood.getUnpaidPrice()),Arith.formatTwoDecimals(couponGood.getFreight()))));
            }
        }

        // The row view may be recycled, so the container is emptied first. Without removeAllViews,
        // goods from the previous order bound to this view would stay and new ones would be
        // appended after them.
        goodsContainer = helper.getView(R.id.ell_goods);
        goodsContainer.removeAllViews();

        if (couponGood.getGoods() != null && couponGood.getGoods().size() > 0) {
            goodsContainer.setVisibility(View.VISIBLE);
            // The bottom and expanded setup runs only for three or more goods. With one or two
            // goods, neither call is made.
            if (couponGood.getGoods().size() > 2) {
                goodsContainer.setHasBottom();
                goodsContainer.setExpanded();
            }

            // Each bind inflates a fresh item view for every goods entry, with no parent. The view
            // is attached only through addItem at the end of the loop.
            for (int i = 0; i < couponGood.getGoods().size(); i++) {
                View view = View.inflate(mContext, R.layout.item_good1, null);
                ViewHolder goodViewHolder = new ViewHolder(view, couponGood.getGoods().get(i));
                //调用ViewHolder的刷新方法
                goodViewHolder.refreshUI();
                //界面布局
                if (i == couponGood.getGoods().size() - 1) {
                    goodViewHolder.view_line.setVisibility(View.GONE);
                    goodViewHolder.view_line1.setVisibility(View.GONE);
                } else {
                    goodViewHolder.view_line.setVisibility(View.VISIBLE);
                    goodViewHolder.view_line1.setVisibility(View.GONE);
                }
                goodsContainer.addItem(view);
            }
        } else {
            goodsContainer.setVisibility(View.GONE);
        }
    }

    // 一行或列出多列的清单数据 抽取出来显示
    class ViewHolder {
        //布局中控件
        private ImageView iv_img;
        /**
         * Holds the views of one inflated item_good1 layout together with the goods entry it
         * displays.
         */
        private ExpandTextView tv_et_name;
        private TextView tv_good_price, tv_good_num;
        private View view_line, view_line1;
        /**
         * The expand listener in refreshUI writes into this bean. The expanded or collapsed state
         * therefore lives with the data, not in the reused view.
         */
        PrOrderBean.GoodsBean productsBean;

        /**
         * The ids are looked up in the item_good1 layout passed in. The name view is the
         * ExpandTextView with id tv_good_name.
         */
        public ViewHolder(View view, PrOrderBean.GoodsBean productsBean) {
            this.productsBean = productsBean;
            //控件的实例化
            iv_img = view.findViewById(R.id.iv_img);
            tv_et_name = view.findViewById(R.id.tv_good_name);
            tv_good_price = view.findViewById(R.id.tv_good_price);
            tv_good_num = view.findViewById(R.id.tv_good_num);

            view_line = view.findViewById(R.id.view_line);
            view_line1 = view.findViewById(R.id.view_line1);

        }

        /**
         * 刷新界面
         */
        private void refreshUI() {
            //缩略图
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true).build();
            // The image path goes through Utils.getImageUrl before loading. ic_default shows until
            // the load finishes, and cross-fade is enabled so the placeholder fades out as the
            // image fades in.
            Glide.with(mContext)
                    .load(Utils.getImageUrl(productsBean.getGoodsImgPath()))// 缩略图
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default))// 设置占位图片
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(iv_img);

            // Storing each expand or collapse in the bean lets the next bind restore it, through
            // the getState value passed to setText.
            tv_et_name.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    productsBean.setState(isExpanded);
                }
            });
            // Passing the saved state keeps a name the user expanded still expanded after the
            // order row is rebuilt.
            tv_et_name.setText(productsBean.getGoodsName(), productsBean.getState());

            // Unlike the order amounts, sell price and quantity go into their resources
            // unformatted, as the bean returns them.
            tv_good_price.setText(
                    Html.fromHtml(mContext.getString(R.string.itme_good_price,
                            productsBean.getGoodsSellPrice())));

            tv_good_num.setText(
                    Html.fromHtml(mContext.getString(R.string.itme_good_num1,
                            productsBean.getGoodsQuantity())));

        }


    }

}

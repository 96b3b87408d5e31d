/*
 * Binds each refund order row. convert casts the item to ReOrdersBean, and bindOrder fills in the
 * refund type badge, associated order id, status, refund and payment amounts, creation time and a
 * list of product rows. For each product, item_reorder is inflated and filled through the inner
 * ViewHolder, then added to an ExpandableLinearLayout that is emptied at the start of every bind.
 * Each product's name expansion state is kept in its ProductsBean.
 */
package com.cyroza.pop.adapter.reorder;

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
import com.cyroza.pop.bean.refundorder.ReOrdersBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;
import com.cyroza.pop.popwidget.ExpandableLinearLayout;

import java.util.List;

/**
 * 描述：退款单列表适配器
 */

public class ReOrderListAdapter extends BaseCompatAdapter {

    /**
     * Reassigned on every bind, so it holds the product container of the row bound last.
     */
    private ExpandableLinearLayout goodsContainer;

    public ReOrderListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public ReOrderListAdapter(List data) {
        super(data);
    }

    public ReOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be ReOrdersBean; any other type fails this cast.
        bindOrder(holder, (ReOrdersBean) item);
    }

    /**
     * Empties the list returned by getData and calls notifyDataSetChanged so the list redraws with
     * no rows.
     */
    public void clearData(){
        getData().clear();
        notifyDataSetChanged();
    }

    protected void bindOrder(BaseViewHolder holder, ReOrdersBean bean) {

        // 退货订单类型
        holder.setText(R.id.tv_status, bean.getRefundType());
        // Only the exact text 退货退款 gets the red badge; any other refund type, or null, gets the
        // orange one.
        if ("退货退款".equals(bean.getRefundType())) {
            holder.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5c5c));
            holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_red_cornor_3);
        } else{
            holder.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ef9660));
            holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_orange_cornor_3);
        }
        // ID
        holder.setText(R.id.tv_num, bean.getAssociatedOrderId());

        holder.setText(R.id.tv_reorder_status,bean.getStatus());

        // 退款金额、支付金额
        holder.setText(R.id.tv_reorder_amount, Html.fromHtml(
                mContext.getString(R.string.reorder_amount, Arith.formatTwoDecimals(bean.getRefundAmmount()))));
        // With a payment method the text is plain, e.g. method 微信 gives 微信：¥ followed by the
        // formatted amount; with none, the reorder_payment string is filled with the amount and
        // parsed as HTML.
        holder.setText(R.id.tv_paymentMethod,!TextUtils.isEmpty(bean.getPaymentMethod())
                ?bean.getPaymentMethod()+"：¥ "+ Arith.formatTwoDecimals(bean.getPaymentAmmount())
                :Html.fromHtml(mContext.getString(R.string.reorder_payment, Arith.formatTwoDecimals(bean.getPaymentAmmount()))));
        // 时间信息
        holder.setText(R.id.tv_reorder_createTime, Html.fromHtml(
                mContext.getString(R.string.reorder_crateTime, bean.getCreateDate())));
        if (!TextUtils.isEmpty(bean.getCompleteDate())) {
            holder.setGone(R.id.tv_reorder_completeTime,  false);
        } else {
            holder.setGone(R.id.tv_reorder_completeTime, false);
        }

        // 商品信息
        goodsContainer = (ExpandableLinearLayout) holder.getView(R.id.ell_goods);
        // Removal comes first because the holder may be recycled from another order; without it,
        // that order's product rows would stay and the new ones would be added after them.
        goodsContainer.removeAllViews();
        if (bean.getProducts() != null&&bean.getProducts().size()>0) {
            goodsContainer.setVisibility(View.VISIBLE);
            // setHasBottom and setExpanded are called only when there are three or more products.
            if (bean.getProducts().size()>2){
                goodsContainer.setHasBottom();
                goodsContainer.setExpanded();
            }
            for (int i = 0; i < bean.getProducts().size(); i++) {
                View v = View.inflate(mContext, R.layout.item_reorder, null);
                ViewHolder vh = new ViewHolder(v, bean.getProducts().get(i));
                vh.refreshUI();
                // The last row hides both divider views, and every other row shows view_line;
                // view_line1 is hidden in all rows. Example: with 3 products, rows 0 and 1 show
                // view_line and row 2 shows neither.
                if (i == bean.getProducts().size()-1) {
                    vh.view_line.setVisibility(View.GONE);
                    vh.view_line1.setVisibility(View.GONE);
                }else{
                    vh.view_line.setVisibility(View.VISIBLE);
                    vh.view_line1.setVisibility(View.GONE);
                }
                goodsContainer.addItem(v);
            }
        } else {
            // A null or empty product list hides the container.
            goodsContainer.setVisibility(View.GONE);
        }

    }


    /**
     * Non-static so it can use the adapter's mContext for Glide; each instance binds one inflated
     * product row to one ProductsBean.
     */
    class ViewHolder {
        ReOrdersBean.ProductsBean productsBean;
        private ExpandTextView tv_et_name;
        private ImageView iv_img;
        private View view_line,view_line1;
        public ViewHolder(View itemView , ReOrdersBean.ProductsBean bean) {
            productsBean = bean;
            iv_img= (ImageView) itemView.findViewById(R.id.iv_img);
            tv_et_name= (ExpandTextView) itemView.findViewById(R.id.tv_et_name);
            view_line= itemView.findViewById(R.id.view_line);
            view_line1= itemView.findViewById(R.id.view_line1);
        }

        /**
         * Loads the product picture with the same cross-fade and placeholder used for order
         * images, then applies the name's expansion state from the bean and writes each later
         * toggle back to it.
         */
        private void refreshUI() {
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build();
            Glide.with(mContext)
                    .load(Utils.getImageUrl(productsBean.getProductPicture()))// 图片
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_default))
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(iv_img);// 图片

            tv_et_name.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    productsBean.setState(isExpanded);
                }
            });
            tv_et_name.setText(productsBean.getProductName(), productsBean.getState());
        }

    }


}

/*
 * Binds each return or exchange order row in a list. convert casts the item to ReGoodsBean, and
 * bindGoods fills in the status badge, refund amount, return method, order number, image, goods
 * name, time, reason and progress text. The row's action button is shown only for the statuses
 * RSC, RM and RWA. Its click is sent, based on the item's status, to one of two optional listeners
 * set through the setters. The goods name's expanded state is stored in the bean, so a recycled
 * row shows it as the user left it.
 */
package com.cyroza.pop.adapter.regoods;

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
import com.cyroza.pop.bean.regoods.ReGoodsBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;

import java.util.List;

/**
 * 描述：退货单列表适配器
 */

public class ReGoodsListAdapter extends BaseCompatAdapter {

    /**
     * 控制商品名称文本的展开与合并
     */
    private ExpandTextView goodsNameView;
    /**
     * Both listeners may stay null; the click handler in bindGoods checks each one before calling
     * it, so with no listener set the button does nothing.
     */
    private OnItemReturnOrderClickListener returnOrderListener;
    private OnItemDeliveryOrderClickListener deliveryOrderListener;

    /**
     * 退单点击事件监听接口，需要做逻辑判空
     */
    public interface OnItemReturnOrderClickListener {
        void onItemReturnOrderClick(View view, ReGoodsBean bean);
    }

    /**
     * 寄件点击事件监听接口，需要做逻辑判空
     */
    public interface OnItemDeliveryOrderClickListener {
        void onItemDeliveryOrderClick(View view, ReGoodsBean bean);
    }

    /**
     * 退单点击事件监听接口的set方法
     * @param l 点击事件监听接口
     */
    public void setReturnOrderListener(OnItemReturnOrderClickListener l) {
        this.returnOrderListener = l;
    }

    /**
     * 寄件点击事件监听接口的set方法
     * @param l 点击事件监听接口
     */
    public void setDeliveryOrderListener(OnItemDeliveryOrderClickListener l) {
        this.deliveryOrderListener = l;
    }

    public ReGoodsListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public ReGoodsListAdapter(List data) {
        super(data);
    }

    public ReGoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item given to this adapter must be a ReGoodsBean; any other type fails this cast.
        bindGoods(holder, (ReGoodsBean) item);
    }

    protected void bindGoods(BaseViewHolder holder, final ReGoodsBean item) {
        // This field is reassigned on every bind, so it always points to the name view of the row
        // bound last; the expand listener below writes to the local item, not through this field.
        goodsNameView = (ExpandTextView) holder.getView(R.id.tv_good_name);

        // 标题，退货、换货
        if ("1".equals(item.getOrderType())) {// 退货
            // Order type "1" is a return with a red badge; any other value, null included, is
            // treated as an exchange with an orange badge.
            holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_red_cornor_3);
            holder.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ff5c5c));
            holder.setText(R.id.tv_status, "退货");

            // 退货金额
            holder.setGone(R.id.tv_good_price, true);
            // setGone takes true to show the view, so the price line appears only for returns; the
            // refund amount is formatted by Arith.formatTwoDecimals, placed into the
            // regoods_total_price1 string and parsed as HTML so that markup in the string takes
            // effect.
            holder.setText(R.id.tv_good_price, Html.fromHtml(
                    mContext.getString(R.string.regoods_total_price1, Arith.formatTwoDecimals(item.getRefundAmount()))));

        } else {// 换货
            holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_orange_cornor_3);
            holder.setTextColor(R.id.tv_status, ResourcesUtils.getColor2(R.color.common_ef9660));
            holder.setText(R.id.tv_status, "换货");
            // 退货金额
            holder.setGone(R.id.tv_good_price, false);
        }

        // refundModel "0" maps to pickup and "1" to customer mailing; any other value, null
        // included, leaves the text empty and the line is hidden, because the visibility flag is
        // true only when a method is found. Example: "1" shows 退货方式：客户邮寄, while "2" sets 退货方式： and
        // hides it.
        String goodsReturnMethod = "";
        if ("0".equals(item.getRefundModel())) {
            goodsReturnMethod = "上门取件";
        } else if ("1".equals(item.getRefundModel())) {
            goodsReturnMethod = "客户邮寄";
        }
        holder.setText(R.id.tv_goods_return_method, String.format("退货方式：%s", goodsReturnMethod));
        // 退货方式
        holder.setGone(R.id.tv_goods_return_method, !TextUtils.isEmpty(goodsReturnMethod));


        // id
        holder.setText(R.id.tv_num, item.getOrderNo());

        // Cross-fades from the ic_default placeholder to the loaded image; Glide clears the
        // earlier request when into targets a reused ImageView again.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        Glide.with(mContext)
                .load(Utils.getImageUrl(item.getImg()))// 图片
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default))
                .transition(DrawableTransitionOptions.with(factory))
                .into((ImageView) holder.getView(R.id.iv_img));// 图片
        // Each toggle writes the new expanded flag into the bean, and setText then applies the
        // flag stored for this item, so a recycled view does not carry over another item's
        // expansion.
        goodsNameView.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                item.setState(isExpanded);
            }
        });
        goodsNameView.setText(item.getGoodsName(), item.getState());
        holder.setText(R.id.tv_regoods_time, item.getRequestTime()); // 时间

        holder.setText(R.id.tv_regoods_reason, item.getReason()); // 原因

        // Maps status codes to display text; an unlisted code sets no text here, so the view keeps
        // whatever it showed before.
        if ("RM".equals(item.getStatus())) {// 待客户邮寄
            holder.setText(R.id.tv_regoods_status, "待客户邮寄");
        } else if ("RWA".equals(item.getStatus())) {// 待商家收货
            holder.setText(R.id.tv_regoods_status, "待商家收货");
        } else if ("RCP".equals(item.getStatus())) { // 退货订单完成
            holder.setText(R.id.tv_regoods_status, "退货订单完成");
        } else if ("RFL".equals(item.getStatus())) { // 验货失败
            holder.setText(R.id.tv_regoods_status, "验货失败");
        } else if ("R2C".equals(item.getStatus())) {// 退货寄回给客户
            holder.setText(R.id.tv_regoods_status, "退货寄回给客户");
        } else if ("RBGC".equals(item.getStatus())) {// 商家审核不通过
            holder.setText(R.id.tv_regoods_status, "商家审核不通过");
        } else if ("RRF".equals(item.getStatus())) {// 超时关闭
            holder.setText(R.id.tv_regoods_status, "超时关闭");
        } else if ("RSC".equals(item.getStatus())) {// 待商家审核
            holder.setText(R.id.tv_regoods_status, "待商家审核");
        }


        // The action bar rl is shown only for RSC, where the button reads 审核, and for RM or RWA,
        // where it reads 店铺确认收货; every other status hides it.
        if ("RSC".equals(item.getStatus())) {// 待商家审核
            holder.setGone(R.id.rl, true);
            holder.setText(R.id.tv_regoods_tv_query, "审核"); // 审核

        } else if ("RM".equals(item.getStatus()) || "RWA".equals(item.getStatus())) {// 待客户邮寄、待商家收货
            holder.setGone(R.id.rl, true);
            holder.setText(R.id.tv_regoods_tv_query, "店铺确认收货");
        } else {
            holder.setGone(R.id.rl, false);
        }

        // The status is read again at click time: RSC calls the return listener, RM or RWA calls
        // the delivery listener, and any other status does nothing.
        holder.getView(R.id.tv_regoods_tv_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("RSC".equals(item.getStatus())) {// 待商家审核
                    // 审核，退单接口
                    if (null != returnOrderListener) {
                        returnOrderListener.onItemReturnOrderClick(v, item);
                    }
                } else if ("RM".equals(item.getStatus()) || "RWA".equals(item.getStatus())) {// 待客户邮寄、待商家收货
                    // 店铺确认收货-寄件
                    if (null != deliveryOrderListener) {
                        deliveryOrderListener.onItemDeliveryOrderClick(v, item);
                    }
                }
            }
        });
    }
}

/*
 * Renders each OrdersBean as one row of an order list; the base adapter calls convert for every
 * bound row, which hands the work to bindOrder. bindOrder picks the action views and status label
 * from the payment type, order state, no-stock type, sub-order type and store model. It then fills
 * the count and price text, rebuilds the nested goods rows through the inner ViewHolder, and wires
 * each action view to one of seven optional listener fields. Listeners and the top-margin switch
 * are stored by setters and read later, at click or bind time. onBindViewHolder adjusts row top
 * margins after the base binding has run.
 */
package com.cyroza.pop.adapter.order;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.OrdersBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;
import com.cyroza.pop.popwidget.ExpandableLinearLayout;

import java.util.List;

/**
 * RecyclerView reuses rows, so a bind must set the visibility of every view it relies on; any view
 * a branch leaves alone keeps the state it had for the order the row showed before.
 */
public class OrderListAdapter extends BaseCompatAdapter<OrdersBean, BaseViewHolder> {

    /**
     * Each listener field starts null and is called only if it is non-null when its view is
     * clicked, so leaving one unset makes that view do nothing on click.
     */
    private OnItemNoExReasonClickListener noExReasonClickListener;
    private OnItemNoCancelClickListener cancelClickListener;
    private OnItemQueryOrdeClickListener queryOrderClickListener;
    private OnItemQueryNoExReasonClickListener queryNoExReasonClickListener;
    private OnItemQueryOrderHandingClickListener orderHandingClickListener;
    private OnItemQueryOrderPackageClickListener orderPackageClickListener;
    private OnItemQueryBuyerCancelClickListener buyerCancelClickListener;
    /**
     * Refers to the goods container of whichever row was bound last, because bindOrder reassigns
     * it on every call; it does not track any particular row afterwards.
     */
    private ExpandableLinearLayout goodsLayout;
    //上边间距
    private boolean topMarginEnabled = true;

    /**
     * Fired by tv_order_noexreason, which bindOrder sets visible in the PR, PP and PEX branches
     * when the no-stock type is 1.
     */
    public interface OnItemNoExReasonClickListener {
        void onItemNoExReasonClick(View view, OrdersBean data);
    }

    /**
     * 取消
     */
    public interface OnItemNoCancelClickListener {
        /**
         * Fired by tv_order_cancel, which bindOrder sets visible for PR and PP orders whose
         * sub-order type is not PR.
         */
        void onItemCancelClick(View view, OrdersBean data);
    }

    /**
     * Fired by tv_order_queryorderex, set visible for PR and PP unless storeModel is "4", and set
     * visible for PEX whatever the store model.
     */
    public interface OnItemQueryOrdeClickListener {
        void onItemQueryOrderClick(View view, OrdersBean data);
    }

    /**
     * 无货原因查询
     */
    public interface OnItemQueryNoExReasonClickListener {
        /**
         * Fired by tv_order_queryNoExReasonInfo, set visible in the PR, PP and PEX branches when
         * the no-stock type is 2.
         */
        void onItemQueryNoExReasonClick(View view, OrdersBean data);
    }

    /**
     * Fired by tv_order_orderStateHandling, set visible for EX when storeModel is not "4" and for
     * every PEX order.
     */
    public interface OnItemQueryOrderHandingClickListener {
        void onItemOrderHandingClick(View view, OrdersBean data);
    }

    /**
     * Fired by tv_order_queryOrderPackage, set visible for the EX, DL, RV, RT and PEX states.
     */
    public interface OnItemQueryOrderPackageClickListener {
        void onItemOrderPackageClick(View view, OrdersBean data);
    }

    /**
     * Fired by tv_order_queryBuyerCancel, which bindOrder sets visible only in the CWS / CWS-CCL
     * branch when the sub-order type is not PR.
     */
    public interface OnItemQueryBuyerCancelClickListener {
        void onItemQueryBuyerCancelClick(View view, OrdersBean data);
    }

    /**
     * Each constructor only forwards its arguments to BaseCompatAdapter; no field here is set
     * beyond its declared default.
     */
    public OrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public OrderListAdapter(int layoutResId, List<OrdersBean> data) {
        super(layoutResId, data);
    }

    public OrderListAdapter(List<OrdersBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        // All row work is in bindOrder, which is protected so a subclass can replace or extend the
        // binding while keeping this entry point.
        bindOrder(helper,item);
    }

    /**
     * The setters only store the reference; because each click handler reads the field at click
     * time, a listener set after rows are bound still takes effect without rebinding.
     */
    public void setNoExReasonClickListener(OnItemNoExReasonClickListener noExReasonClickListener){
        this.noExReasonClickListener = noExReasonClickListener;
    }

    public void setCancelClickListener(OnItemNoCancelClickListener cancelClickListener){
        this.cancelClickListener = cancelClickListener;
    }

    public void setQueryOrderClickListener(OnItemQueryOrdeClickListener queryOrderClickListener){
        this.queryOrderClickListener = queryOrderClickListener;
    }

    public void setQueryNoExReasonClickListener(OnItemQueryNoExReasonClickListener queryNoExReasonClickListener){
        this.queryNoExReasonClickListener = queryNoExReasonClickListener;
    }

    public void setOrderHandingClickListener(OnItemQueryOrderHandingClickListener orderHandingClickListener){
        this.orderHandingClickListener = orderHandingClickListener;
    }

    public void setOrderPackageClickListener(OnItemQueryOrderPackageClickListener orderPackageClickListener){
        this.orderPackageClickListener = orderPackageClickListener;
    }

    public void setBuyerCancelClickListener(OnItemQueryBuyerCancelClickListener buyerCancelClickListener){
        this.buyerCancelClickListener = buyerCancelClickListener;
    }

    /**
     * Read in onBindViewHolder, so a change applies to rows as they are next bound; rows already
     * on screen keep their margins until rebound.
     */
    public void setTopMarginEnabled(boolean topMarginEnabled) {
        this.topMarginEnabled = topMarginEnabled;
    }

    protected void bindOrder(BaseViewHolder helper, final OrdersBean item) {
        // payType, orderState and subOrderType must be non-null for the branches that read them,
        // since equals is called on them directly; storeModel is compared as "4".equals(...), so
        // null there simply counts as not "4".
        helper.setText(R.id.tv_num,item.getSubOrderId());
        helper.setGone(R.id.tv_status,false);

        //已支付时按订单状态显示不同的按钮，未支付时只显示状态文字
        if (item.getPayType().equals("PAID")){
            // setGone(id, true) makes a view visible and false makes it gone. A paid row starts
            // with rl_button and tv visible; the cancel-type branches below hide them again, and a
            // state matching no branch keeps both visible with every action view as the previous
            // binding left it.
            helper.setGone(R.id.rl_button,true);
            helper.setGone(R.id.tv,true);
            if (item.getOrderState().equals("PR")){

                // The no-stock type shows at most one of the two no-stock views: 0 hides both, 1
                // shows only the reason entry, 2 shows only the reason query; any other value
                // leaves both as they were.
                if (item.getNoExtype() == 0){
                    helper.setGone(R.id.tv_order_noexreason,false);
                    helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                }else if (item.getNoExtype() == 1){
                    helper.setGone(R.id.tv_order_noexreason,true);
                    helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                }else if (item.getNoExtype() == 2){
                    helper.setGone(R.id.tv_order_noexreason,false);
                    helper.setGone(R.id.tv_order_queryNoExReasonInfo,true);
                }

                // A PR sub-order type hides the cancel view and every other type shows it; the
                // buyer-cancel query is hidden in both cases.
                if (item.getSubOrderType().equals("PR") ){
                    helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                    helper.setGone(R.id.tv_order_cancel,false);
                }else {
                    helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                    helper.setGone(R.id.tv_order_cancel,true);
                }

                //仓库类型为4时显示仓库标识，否则显示订单异常
                boolean isYbStore = "4".equals(item.getStoreModel());
                // storeModel "4" swaps the order-exception query for the warehouse marker:
                // storeModel "4" gives queryorderex gone and tv_gome_warehouse visible, and any
                // other value gives the reverse.
                helper.setGone(R.id.tv_order_queryorderex,!isYbStore);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,false);
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);
                helper.setText(R.id.tv_order_status,"初始");

            }else if (item.getOrderState().equals("PP")){
                // PP repeats the PR rules for no-stock type, sub-order type and store model and
                // differs only in the status text it sets.
                if (item.getNoExtype() == 0){
                    helper.setGone(R.id.tv_order_noexreason,false);
                    helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                }else if (item.getNoExtype() == 1){
                    helper.setGone(R.id.tv_order_noexreason,true);
                    helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                }else if (item.getNoExtype() == 2){
                    helper.setGone(R.id.tv_order_noexreason,false);
                    helper.setGone(R.id.tv_order_queryNoExReasonInfo,true);
                }

                if (item.getSubOrderType().equals("PR") ){
                    helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                    helper.setGone(R.id.tv_order_cancel,false);
                }else {
                    helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                    helper.setGone(R.id.tv_order_cancel,true);
                }

                boolean isYbStore = "4".equals(item.getStoreModel());
                helper.setGone(R.id.tv_order_queryorderex,!isYbStore);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,false);

                helper.setText(R.id.tv_order_status,"订单处理中");
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("DH")){
                // DH passes the status text and hides rl_button and tv.
                helper.setGone(R.id.rl_button,false);
                // DH leaves the individual action views and the warehouse marker untouched, so
                // they keep their previous visibility.
                helper.setGone(R.id.tv,false);
                helper.setText(R.id.tv_order_status,"订单异常");

            }else if (item.getOrderState().equals("CL")){
                // CL, DFC, RCC-CCL, RCC and CWC all hide every action view plus rl_button and tv
                // and differ only in the status text; each still sets the warehouse marker from
                // storeModel.
                helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                helper.setGone(R.id.tv_order_noexreason,false);
                helper.setGone(R.id.tv_order_cancel,false);
                helper.setGone(R.id.tv_order_queryorderex,false);
                helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,false);
                helper.setGone(R.id.rl_button,false);
                helper.setGone(R.id.tv,false);
                helper.setText(R.id.tv_order_status,"取消");

                boolean isYbStore = "4".equals(item.getStoreModel());
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("DFC")){
                // Same pattern as CL with the failed-shipment cancel label.
                helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                helper.setGone(R.id.tv_order_noexreason,false);
                helper.setGone(R.id.tv_order_cancel,false);
                helper.setGone(R.id.tv_order_queryorderex,false);
                helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,false);
                helper.setGone(R.id.rl_button,false);
                helper.setGone(R.id.tv,false);
                helper.setText(R.id.tv_order_status,"发货失败取消");

                boolean isYbStore = "4".equals(item.getStoreModel());
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("RCC-CCL")){
                // Same pattern as CL with the buyer-cancel label.
                helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                helper.setGone(R.id.tv_order_noexreason,false);
                helper.setGone(R.id.tv_order_cancel,false);
                helper.setGone(R.id.tv_order_queryorderex,false);
                helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,false);
                helper.setGone(R.id.rl_button,false);
                helper.setGone(R.id.tv,false);
                helper.setText(R.id.tv_order_status,"买家取消");

                boolean isYbStore = "4".equals(item.getStoreModel());
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("RCC")){
                // Same pattern as CL with the customer-service cancel label.
                helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                helper.setGone(R.id.tv_order_noexreason,false);
                helper.setGone(R.id.tv_order_cancel,false);
                helper.setGone(R.id.tv_order_queryorderex,false);
                helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,false);
                helper.setGone(R.id.rl_button,false);
                helper.setGone(R.id.tv,false);
                helper.setText(R.id.tv_order_status,"客服取消");

                boolean isYbStore = "4".equals(item.getStoreModel());
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("EX")){
                // EX keeps rl_button and tv visible from the default above, always shows the
                // package query, and shows the handling query only when storeModel is not "4".
                helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                helper.setGone(R.id.tv_order_noexreason,false);
                helper.setGone(R.id.tv_order_cancel,false);
                helper.setGone(R.id.tv_order_queryorderex,false);
                helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);

                boolean isYbStore = "4".equals(item.getStoreModel());
                // With storeModel "4" the handling query is hidden and the warehouse marker shown;
                // any other value gives the reverse.
                helper.setGone(R.id.tv_order_orderStateHandling,!isYbStore);
                helper.setGone(R.id.tv_order_queryOrderPackage,true);
                helper.setText(R.id.tv_order_status,"全部出库");
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("DL")){
                // DL, RV and RT share one layout: only the package query is visible among the
                // action views, and only the status text differs.
                helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                helper.setGone(R.id.tv_order_noexreason,false);
                helper.setGone(R.id.tv_order_cancel,false);
                helper.setGone(R.id.tv_order_queryorderex,false);
                helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,true);
                helper.setText(R.id.tv_order_status,"已妥投");

                boolean isYbStore = "4".equals(item.getStoreModel());
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("RV")){
                // Same pattern as DL with the rejected label.
                helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                helper.setGone(R.id.tv_order_noexreason,false);
                helper.setGone(R.id.tv_order_cancel,false);
                helper.setGone(R.id.tv_order_queryorderex,false);
                helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,true);
                helper.setText(R.id.tv_order_status,"拒收");

                boolean isYbStore = "4".equals(item.getStoreModel());
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("RT")){
                // Same pattern as DL with the rejected-and-returned label.
                helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                helper.setGone(R.id.tv_order_noexreason,false);
                helper.setGone(R.id.tv_order_cancel,false);
                helper.setGone(R.id.tv_order_queryorderex,false);
                helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,true);
                helper.setText(R.id.tv_order_status,"拒收已退回库房");

                boolean isYbStore = "4".equals(item.getStoreModel());
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("CWS") || item.getOrderState().equals("CWS-CCL")){
                // CWS and CWS-CCL share this branch; the action views not tied to buyer cancel are
                // hidden for both sub-order types.
                helper.setGone(R.id.tv_order_noexreason,false);
                helper.setGone(R.id.tv_order_queryorderex,false);
                helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,false);

                if (item.getSubOrderType().equals("PR") ){
                    helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                    helper.setGone(R.id.tv_order_cancel,false);
                    // rl_button and tv are hidden only for PR sub-orders here; for other types
                    // they keep the visible default set at the top of the paid branch.
                    helper.setGone(R.id.rl_button,false);
                    helper.setGone(R.id.tv,false);

                }else {
                    // For a sub-order type other than PR, the buyer-cancel query is the only
                    // action view shown.
                    helper.setGone(R.id.tv_order_queryBuyerCancel,true);
                    helper.setGone(R.id.tv_order_cancel,false);
                }

                // The exact state string decides between the two pending-cancel labels; CWS-CCL
                // takes the else branch.
                if (item.getOrderState().equals("CWS")){
                    helper.setText(R.id.tv_order_status,"客服取消-待商家确认");
                }else {
                    helper.setText(R.id.tv_order_status,"买家取消-待商家审核");
                }
                boolean isYbStore = "4".equals(item.getStoreModel());
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("CWC")){
                helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                helper.setGone(R.id.tv_order_noexreason,false);
                helper.setGone(R.id.tv_order_cancel,false);
                helper.setGone(R.id.tv_order_queryorderex,false);
                helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                helper.setGone(R.id.tv_order_orderStateHandling,false);
                helper.setGone(R.id.tv_order_queryOrderPackage,false);
                helper.setGone(R.id.rl_button,false);
                helper.setGone(R.id.tv,false);
                helper.setText(R.id.tv_order_status,"商家申请取消");

                boolean isYbStore = "4".equals(item.getStoreModel());
                helper.setGone(R.id.tv_gome_warehouse,isYbStore);

            }else if (item.getOrderState().equals("PEX")){

                // PEX applies the same NoExtype rules as PR and PP. Unlike them, it passes true
                // for queryorderex regardless of storeModel.
                if (item.getNoExtype() == 0){
                    helper.setGone(R.id.tv_order_noexreason,false);
                    helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                }else if (item.getNoExtype() == 1){
                    helper.setGone(R.id.tv_order_noexreason,true);
                    helper.setGone(R.id.tv_order_queryNoExReasonInfo,false);
                }else if (item.getNoExtype() == 2){
                    helper.setGone(R.id.tv_order_noexreason,false);
                    helper.setGone(R.id.tv_order_queryNoExReasonInfo,true);
                }

                // Cancel and buyer-cancel are hidden while the order-exception, handling and
                // package queries are all shown, so a PEX row can show up to five action views
                // together with the no-stock views.
                helper.setGone(R.id.tv_order_queryBuyerCancel,false);
                helper.setGone(R.id.tv_order_cancel,false);
                helper.setGone(R.id.tv_order_queryorderex,true);
                helper.setGone(R.id.tv_order_orderStateHandling,true);
                helper.setGone(R.id.tv_order_queryOrderPackage,true);
                helper.setText(R.id.tv_order_status,"部分出库");
                // The store flag is computed inline here and has the same effect as the isYbStore
                // variable in the other branches.
                helper.setGone(R.id.tv_gome_warehouse,"4".equals(item.getStoreModel()));
            }
        }else {
            // Unpaid rows hide rl_button and tv and only set the status text; no action view's
            // visibility is changed, and a state not listed below leaves the status text from the
            // row's previous binding.
            helper.setGone(R.id.rl_button,false);
            helper.setGone(R.id.tv,false);
            if (item.getOrderState().equals("PR")){
                helper.setText(R.id.tv_order_status,"初始");
            }else if (item.getOrderState().equals("PP")){
                helper.setText(R.id.tv_order_status,"订单处理中");
            }else if (item.getOrderState().equals("DH")){
                helper.setText(R.id.tv_order_status,"订单异常");
            }else if (item.getOrderState().equals("CL")){
                helper.setText(R.id.tv_order_status,"取消");
            }else if (item.getOrderState().equals("DFC")){
                helper.setText(R.id.tv_order_status,"发货失败取消");
            }else if (item.getOrderState().equals("RCC-CCL")){
                helper.setText(R.id.tv_order_status,"买家取消");
            }else if (item.getOrderState().equals("RCC")){
                helper.setText(R.id.tv_order_status,"客服取消");
            }else if (item.getOrderState().equals("EX")){
                // The unpaid EX label is "已出库" while the paid EX branch uses "全部出库".
                helper.setText(R.id.tv_order_status,"已出库");
            }else if (item.getOrderState().equals("DL")){
                helper.setText(R.id.tv_order_status,"已妥投");
            }else if (item.getOrderState().equals("RV")){
                helper.setText(R.id.tv_order_status,"拒收");
            }else if (item.getOrderState().equals("RT")){
                helper.setText(R.id.tv_order_status,"拒收已退回库房");
            }else if (item.getOrderState().equals("CWS")){
                helper.setText(R.id.tv_order_status,"客服取消-待商家确认");
            }else if (item.getOrderState().equals("CWC")){
                helper.setText(R.id.tv_order_status,"商家申请取消");
            }else if (item.getOrderState().equals("PEX")){
                helper.setText(R.id.tv_order_status,"部分出库");
            }else if (item.getOrderState().equals("CWS-CCL")){
                // CWS-CCL is tested last in this chain but gets the same label as in the paid
                // branch.
                helper.setText(R.id.tv_order_status,"买家取消-待商家审核");
            }
        }


        // 显示的数量
        helper.setText(R.id.tv_goods_num, Html.fromHtml(mContext.getString(R.string.order_bottom1, item.getGoodsCount())));
        // 显示实际金额
        if (!TextUtils.isEmpty(item.getFreight())) {
            // An empty or null freight is replaced by the literal "0.00"; otherwise the total
            // price and freight both go through Arith.formatTwoDecimals before filling the two
            // placeholders of order_bottom, and the result is parsed as HTML so the resource may
            // carry markup.
            helper.setText(R.id.tv_goods_price, Html.fromHtml(mContext.getString(R.string.order_bottom, Arith.formatTwoDecimals(item.getTotalPrice()), Arith.formatTwoDecimals(item.getFreight()))));
        }else {
            helper.setText(R.id.tv_goods_price, Html.fromHtml(mContext.getString(R.string.order_bottom, Arith.formatTwoDecimals(item.getTotalPrice()), "0.00")));
        }

        // The container is cleared on every bind because a recycled row still holds the goods
        // views of the order it showed before.
        goodsLayout = (ExpandableLinearLayout) helper.getView(R.id.ell_goods);
        goodsLayout.removeAllViews();

        // A null or empty goods list hides the container rather than leaving an empty block.
        if (item.getGoodses()!=null && item.getGoodses().size()>0) {
            goodsLayout.setVisibility(View.VISIBLE);
            // Only with more than two goods are setHasBottom and setExpanded called; with one or
            // two goods neither call is made in this bind.
            if (item.getGoodses().size() > 2){
                goodsLayout.setHasBottom();
                goodsLayout.setExpanded();
            }

            //商品信息
            for (int i = 0; i < item.getGoodses().size(); i++) {
                // Each goods entry inflates a fresh item_good1 view with no parent, which addItem
                // below attaches; goods views are not reused between binds.
                View inflate = View.inflate(mContext, R.layout.item_good1, null);
                ViewHolder vHolder = new ViewHolder(inflate,item.getGoodses().get(i));
                vHolder.refreshUI();

                // Every goods row but the last shows view_line, and view_line1 is gone in both
                // cases; for three goods, rows 0 and 1 show view_line and row 2 shows no
                // separator.
                if (i == item.getGoodses().size()-1){
                    vHolder.view_line.setVisibility(View.GONE);
                    vHolder.view_line1.setVisibility(View.GONE);
                }else {
                    vHolder.view_line.setVisibility(View.VISIBLE);
                    vHolder.view_line1.setVisibility(View.GONE);
                }
                goodsLayout.addItem(inflate);

            }

        } else {

            goodsLayout.setVisibility(View.GONE);
        }

        // Handlers are reattached on every bind and capture this bind's item, so a recycled row
        // reports the order it currently shows.
        helper.getView(R.id.tv_order_noexreason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != noExReasonClickListener) {
                    noExReasonClickListener.onItemNoExReasonClick(v, item);
                }
            }
        });
        //取消申请
        helper.getView(R.id.tv_order_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancelClickListener) {
                    cancelClickListener.onItemCancelClick(v, item);
                }
            }
        });

        //订单异常
        helper.getView(R.id.tv_order_queryorderex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != queryOrderClickListener) {
                    queryOrderClickListener.onItemQueryOrderClick(v, item);
                }
            }
        });

        //无货原因查询
        helper.getView(R.id.tv_order_queryNoExReasonInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != queryNoExReasonClickListener) {
                    queryNoExReasonClickListener.onItemQueryNoExReasonClick(v, item);
                }
            }

        });

        // Passes the clicked view and this row's item to the handling listener, if one is set at
        // click time.
        helper.getView(R.id.tv_order_orderStateHandling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != orderHandingClickListener) {
                    orderHandingClickListener.onItemOrderHandingClick(v, item);
                }
            }
        });

        // Passes the clicked view and this row's item to the package listener, if one is set at
        // click time.
        helper.getView(R.id.tv_order_queryOrderPackage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != orderPackageClickListener) {
                    orderPackageClickListener.onItemOrderPackageClick(v, item);
                }
            }
        });

        // Passes the clicked view and this row's item to the buyer-cancel listener, if one is set
        // at click time.
        helper.getView(R.id.tv_order_queryBuyerCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != buyerCancelClickListener) {
                    buyerCancelClickListener.onItemQueryBuyerCancelClick(v, item);
                }
            }
        });
    }


    /**
     * Inner rather than static because refreshUI uses the adapter's mContext; bindOrder creates
     * one per goods entry, the constructor looks up the views once, and refreshUI fills them.
     */
    class ViewHolder{
        private ImageView iv_img;
        private ExpandTextView tv_good_name;
        private TextView tv_good_price, tv_good_num;
        /**
         * The name view's listener writes the expand state back to this bean, so the state
         * outlives the inflated view that is discarded on the next bind.
         */
        OrdersBean.GoodsesBean goodsesBean;
        private View view_line,view_line1;

        public ViewHolder(View itemView,OrdersBean.GoodsesBean goodses) {
            this.goodsesBean=goodses;
            iv_img =  itemView.findViewById(R.id.iv_img);
            tv_good_name =  itemView.findViewById(R.id.tv_good_name);
            tv_good_price =  itemView.findViewById(R.id.tv_good_price);
            tv_good_num =  itemView.findViewById(R.id.tv_good_num);
            view_line =  itemView.findViewById(R.id.view_line);
            view_line1 =  itemView.findViewById(R.id.view_line1);
        }

        private void refreshUI(){
            // setCrossFadeEnabled(true) makes Glide fade the placeholder out while the loaded
            // image fades in, instead of drawing the image on top of it.
            final DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            // 图片显示
            Glide.with(mContext)
                    .load(Utils.getImageUrl(goodsesBean.getImg()))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default))
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(iv_img);
            // 商品名称显示
            tv_good_name.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    // Saving the flag on the bean lets the next bind pass it back to setText, so
                    // the name reopens in the state the user left it in.
                    goodsesBean.setState(isExpanded);
                }
            });
            // The saved expand flag is passed with the text so a rebuilt goods row restores
            // whether the name was expanded.
            tv_good_name.setText(goodsesBean.getGoodsName(),goodsesBean.isState());

            // Sell price and quantity are inserted into string resources as given, without
            // formatting here, and the results are parsed as HTML.
            tv_good_price.setText(Html.fromHtml(mContext.getString(R.string.itme_good_price, goodsesBean.getSellPrice())));
            // 显示数量
            tv_good_num.setText(Html.fromHtml(mContext.getString(R.string.itme_good_num1, goodsesBean.getQuantity())));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first, which calls convert, so the margin change is applied on top
        // of the freshly bound row.
        super.onBindViewHolder(holder,position);
        // When the switch is on, nothing here touches the margins; when it is off, both branches
        // set the margin explicitly, because a reused holder that was at position 0 would
        // otherwise keep a zero margin at another position.
        if (!topMarginEnabled){
            if (position==0){
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
                layoutParams.topMargin=0;
                holder.getConvertView().setLayoutParams(layoutParams);
            }else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
                // getDimension returns a pixel size as a float and the cast drops the fraction, so
                // a value of 27.5 pixels becomes 27.
                layoutParams.topMargin=(int) holder.getConvertView().getContext().getResources().getDimension(R.dimen.common_d_10);
                holder.getConvertView().setLayoutParams(layoutParams);
            }
        }

    }
}

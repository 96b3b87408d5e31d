/*
 * Shows the details of one sub-order and lets the user reveal the consignee's contact data or open
 * its packages. The order state, sub-order id and message id come from the launching Intent, and
 * initView asks the presenter for the order once the user is logged in. The presenter's answer
 * arrives through the view-interface callbacks: successOrderInfo stores the order in mDataBean and
 * fills every section of the screen, and successUserInfoDecode later overwrites the consignee
 * rows. The look-info click needs mDataBean to be set first, because it sends the order's cipher
 * text to the presenter. Goods rows are built one per item by the inner ViewHolder, which writes
 * each row's expand state back into its goods bean.
 */
package com.cyroza.pop.ui.activity.order;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.OrderDetailInfo;
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.contract.order.OrderDetailContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.ExpandTextView;
import com.cyroza.pop.popwidget.ExpandableLinearLayout;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.OrderDetailPresenter;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseMVPCompatActivity<OrderDetailContract.OrderDetailPresenter,
        OrderDetailContract.IOrderDetailModel> implements OrderDetailContract.IOrderDetailView {

    /**
     * Loading overlay view; its child ImageView, held in the next field, is where showLoadding
     * plays the GIF.
     */
    private View loadingView;
    private ImageView loading;
    private TitleBar titlebar;
    private ExpandableLinearLayout ell_goods;
    private TextView tv_status;
    private TextView tv_order_num;
    private TextView tv_track;
    private TextView tv_username;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_goodtotalprice;
    private TextView tv_totalprice;
    private TextView tv_paymodel;
    private TextView tv_paysate;
    private TextView tv_time_pr;
    private TextView tv_time_pp;
    private LinearLayout ll_time_pr;
    private LinearLayout ll_time_ex;
    private TextView tv_time_ex;
    private TextView tv_time_dl;
    private LinearLayout ll_time_pp;
    private LinearLayout ll_time_dl;
    private TextView tv_distributionmodel;
    private TextView tv_deliveryweek;
    private TextView tv_phoneArrangement;
    private TextView tv_warehouse;
    private TextView tv_txt_time_dl;
    private TextView tv_look_info;
    /**
     * Extras read from the launching Intent in initView; the order request is made only when both
     * mOrderState and mSubOrderId are non-empty.
     */
    private String mOrderState;
    private String mSubOrderId;
    private TextView tv_paymentdiscount;
    private TextView tv_freight;
    private TextView tv_couponValue;
    private TextView tv_partdiscountprice;
    private TextView tv_invoiceType;
    private TextView tv_invoiceHead;
    private LinearLayout ll_invoiceHead;
    /**
     * Null until successOrderInfo runs, so the look-info click checks it before reading the cipher
     * text.
     */
    private OrderDetailInfo.DataBean mDataBean;
    private TextView tv_package;
    /**
     * Optional Intent extra; when it is non-empty, the message is marked read after the order
     * details load.
     */
    private String mMessageId;
    private LinearLayout ll_invoiceContentCode;
    private TextView tv_invoiceContentCode;
    private TextView tv_trackingRemark;
    private TextView tv_deliveryCode;
    private TextView tv_trackingno;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading ImageView is looked up inside loadingView rather than the activity root, so
        // it must be resolved after loadingView.
        loadingView = findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        titlebar = findViewById(R.id.titlebar);
        ell_goods = findViewById(R.id.ell_goods);
        tv_status = findViewById(R.id.tv_status);
        tv_txt_time_dl = findViewById(R.id.tv_txt_time_dl);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_track = findViewById(R.id.tv_track);
        tv_username = findViewById(R.id.tv_username);
        tv_phone = findViewById(R.id.tv_phone);
        tv_look_info = findViewById(R.id.tv_look_info);
        tv_address = findViewById(R.id.tv_address);
        tv_goodtotalprice = findViewById(R.id.tv_goodtotalprice);
        tv_partdiscountprice = findViewById(R.id.tv_partdiscountprice);
        tv_couponValue = findViewById(R.id.tv_couponValue);
        tv_paymentdiscount = findViewById(R.id.tv_paymentdiscount);
        tv_freight = findViewById(R.id.tv_freight);
        tv_totalprice = findViewById(R.id.tv_totalprice);
        tv_paymodel = findViewById(R.id.tv_paymodel);
        tv_paysate = findViewById(R.id.tv_paysate);
        tv_time_pr = findViewById(R.id.tv_time_pr);
        tv_time_pp = findViewById(R.id.tv_time_pp);
        tv_time_ex = findViewById(R.id.tv_time_ex);
        tv_time_dl = findViewById(R.id.tv_time_dl);
        ll_time_pr = findViewById(R.id.ll_time_pr);
        ll_time_pp = findViewById(R.id.ll_time_pp);
        ll_time_ex = findViewById(R.id.ll_time_ex);
        ll_time_dl = findViewById(R.id.ll_time_dl);
        tv_distributionmodel = findViewById(R.id.tv_distributionmodel);
        tv_package = findViewById(R.id.tv_package);
        tv_deliveryCode = findViewById(R.id.tv_deliveryCode);
        tv_trackingno = findViewById(R.id.tv_trackingno);
        tv_deliveryweek = findViewById(R.id.tv_deliveryweek);
        tv_phoneArrangement = findViewById(R.id.tv_phoneArrangement);
        tv_warehouse = findViewById(R.id.tv_warehouse);
        tv_trackingRemark = findViewById(R.id.tv_trackingRemark);
        tv_invoiceType = findViewById(R.id.tv_invoiceType);
        tv_invoiceHead = findViewById(R.id.tv_invoiceHead);
        ll_invoiceHead = findViewById(R.id.ll_invoiceHead);
        ll_invoiceContentCode = findViewById(R.id.ll_invoiceContentCode);
        tv_invoiceContentCode = findViewById(R.id.tv_invoiceContentCode);

        // Any of these extras may be absent and come back null, which TextUtils.isEmpty treats as
        // empty.
        mOrderState = getIntent().getStringExtra("orderState");
        mSubOrderId = getIntent().getStringExtra("subOrderId");
        mMessageId = getIntent().getStringExtra("messageId");
        // If the user is logged out or either key extra is missing, no request is sent and every
        // view keeps its layout defaults.
        if (spUtils.isLoggedIn() && !TextUtils.isEmpty(mOrderState) && !TextUtils.isEmpty(mSubOrderId)) {
            mPresenter.getOrderInfo(spUtils.getToken(), mOrderState, mSubOrderId);
        }

    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        // Back finishes the activity; the title bar's action callback has no effect here.
        titlebar.showLeft(true)
                .setTitle(R.string.order_detail)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int id) {

                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Passes the same sub-order id to the package screen, so packages can be opened for this
        // order only.
        tv_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("subOrderId", mSubOrderId);
                startNewActivity(OrderPackageActivity.class, bundle);
            }
        });

        tv_look_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decoding needs a token, loaded order data and a non-empty cipher text; when any
                // is missing the click does nothing.
                if (spUtils.isLoggedIn() && mDataBean != null && !TextUtils.isEmpty(mDataBean.getCipherText())) {
                    mPresenter.getUserCipherInfo(spUtils.getToken(), mDataBean.getCipherText());
                }
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return OrderDetailPresenter.create();
    }


    /**
     * 显示订单详情
     */
    @Override
    public void successOrderInfo(OrderDetailInfo.DataBean dataBean) {
        // Stored first so that later clicks, such as look-info, work on the order now being shown.
        mDataBean = dataBean;

        // 阅读消息
        if (!TextUtils.isEmpty(mMessageId)) {
            // Marking the message read is tied to a successful load, so a failed load leaves it
            // unread.
            mPresenter.readOrderMsg(spUtils.getToken(), mMessageId);
        }

        // 订单状态
        if (mDataBean.getOrderState().equals("PR")) {
            tv_status.setText("初始");
        } else if (mDataBean.getOrderState().equals("UP")) {
            tv_status.setText("等待付款");
        } else if (mDataBean.getOrderState().equals("PP")) {
            tv_status.setText("等待出库");
        } else if (mDataBean.getOrderState().equals("DH")) {
            tv_status.setText("订单异常");
        } else if (mDataBean.getOrderState().equals("CL")) {
            tv_status.setText("取消");
        } else if (mDataBean.getOrderState().equals("DFC")) {
            tv_status.setText("发货失败取消");
        } else if (mDataBean.getOrderState().equals("RCC")) {
            tv_status.setText("客服取消");
        } else if (mDataBean.getOrderState().equals("RCC-CCL")) {
            tv_status.setText("买家取消");
        } else if (mDataBean.getOrderState().equals("EX")) {
            tv_status.setText("全部出库");
        } else if (mDataBean.getOrderState().equals("DL")) {
            tv_status.setText("订单已妥投");
        } else if (mDataBean.getOrderState().equals("RV")) {
            tv_status.setText("订单已拒收");
        } else if (mDataBean.getOrderState().equals("RT")) {
            tv_status.setText("订单已拒收");
            tv_txt_time_dl.setText("拒收时间");
        } else if (mDataBean.getOrderState().equals("CWS")) {
            tv_status.setText("客服取消-待商家确认");
        } else if (mDataBean.getOrderState().equals("CWS-CCL")) {
            tv_status.setText("买家取消-待商家审核");
        } else if (mDataBean.getOrderState().equals("CWC")) {
            tv_status.setText("待客服审核");
        } else if (mDataBean.getOrderState().equals("PEX")) {
            tv_status.setText("部分出库");
        }

        tv_order_num.setText(mDataBean.getOrderNo());
        tv_track.setText(mDataBean.getSubOrderId());
        tv_username.setText(mDataBean.getConsignee());
        tv_phone.setText(mDataBean.getMobile());
        // The address is trimmed before display, and successUserInfoDecode trims the decoded
        // address the same way.
        tv_address.setText(mDataBean.getAddress().trim());
        // The goods total and final total always go through the order_detail_price formats. The
        // four fee fields below instead use order_detail_price1 with "--" when their string is
        // empty, so an order with no freight value shows "--" rather than a formatted number.
        tv_goodtotalprice.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(mDataBean.getCartGoodsListCountPrice()))));
        if (TextUtils.isEmpty(mDataBean.getPartDiscountPrice())) {
            tv_partdiscountprice.setText(Html.fromHtml(getString(R.string.order_detail_price1, "--")));
        } else {
            tv_partdiscountprice.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(mDataBean.getPartDiscountPrice()))));
        }
        if (TextUtils.isEmpty(mDataBean.getCouponValue())) {
            tv_couponValue.setText(Html.fromHtml(getString(R.string.order_detail_price1, "--")));
        } else {
            tv_couponValue.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(mDataBean.getCouponValue()))));
        }
        if (TextUtils.isEmpty(mDataBean.getPaymentDiscount())) {
            tv_paymentdiscount.setText(Html.fromHtml(getString(R.string.order_detail_price1, "--")));
        } else {
            tv_paymentdiscount.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(mDataBean.getPaymentDiscount()))));
        }
        if (TextUtils.isEmpty(mDataBean.getFreight())) {
            tv_freight.setText(Html.fromHtml(getString(R.string.order_detail_price1, "--")));
        } else {
            tv_freight.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(mDataBean.getFreight()))));
        }
        tv_totalprice.setText(Html.fromHtml(getString(R.string.order_total_price, Arith.formatTwoDecimals(mDataBean.getTotalPrice()))));
        // A pay model of 0 means online payment; any other value shows cash on delivery.
        if (mDataBean.getPayModel() == 0) {
            tv_paymodel.setText("在线支付");
        } else {
            tv_paymodel.setText("货到付款");
        }

        // 支付状态
        if (mDataBean.getPaySate() == 0) {
            tv_paysate.setText("已支付");
            tv_package.setVisibility(View.GONE);
            if (mDataBean.getOrderState().equals("EX")) {
                tv_package.setVisibility(View.VISIBLE);
            } else if (mDataBean.getOrderState().equals("DL")) {
                tv_package.setVisibility(View.VISIBLE);
            } else if (mDataBean.getOrderState().equals("RV")) {
                tv_package.setVisibility(View.VISIBLE);
            } else if (mDataBean.getOrderState().equals("RT")) {
                tv_package.setVisibility(View.VISIBLE);
            } else if (mDataBean.getOrderState().equals("PEX")) {
                tv_package.setVisibility(View.VISIBLE);
            }
        } else {
            tv_paysate.setText("等待付款");
            tv_package.setVisibility(View.GONE);
        }

        // Each timeline row is shown only when its timestamp is non-empty, and is hidden
        // otherwise.
        if (!TextUtils.isEmpty(mDataBean.getOrderStateTime().getPR())) {
            ll_time_pr.setVisibility(View.VISIBLE);
            tv_time_pr.setText(mDataBean.getOrderStateTime().getPR());
        } else {
            ll_time_pr.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mDataBean.getOrderStateTime().getEX())) {
            ll_time_ex.setVisibility(View.VISIBLE);
            tv_time_ex.setText(mDataBean.getOrderStateTime().getEX());
        } else {
            ll_time_ex.setVisibility(View.GONE);
        }

        // The delivery-time row appears only for delivered (DL) or rejected (RT) orders with a
        // non-empty DLRT time. It is hidden in every other state.
        if (mDataBean.getOrderState().equals("DL") || mDataBean.getOrderState().equals("RT")) {
            if (!TextUtils.isEmpty(mDataBean.getOrderStateTime().getDLRT())) {
                ll_time_dl.setVisibility(View.VISIBLE);
                tv_time_dl.setText(mDataBean.getOrderStateTime().getDLRT());
            } else {
                ll_time_dl.setVisibility(View.GONE);
            }
        } else {
            ll_time_dl.setVisibility(View.GONE);
        }

        // 配送方式
        if (mDataBean.getDistributionModel() == 1) {
            if (TextUtils.isEmpty(mDataBean.getFreight())) {
                tv_distributionmodel.setText("快递");
            } else {
                tv_distributionmodel.setText("快递(¥" + Arith.formatTwoDecimals(mDataBean.getFreight()) + ")");
            }
        } else {
            if (TextUtils.isEmpty(mDataBean.getFreight())) {
                tv_distributionmodel.setText("EMS");
            } else {
                tv_distributionmodel.setText("EMS(¥" + Arith.formatTwoDecimals(mDataBean.getFreight()) + ")");
            }
        }

        // 送货周末
        if (mDataBean.getDeliveryWeekendFlag().equals("N")) {
            tv_deliveryweek.setText("工作日送货（周一~周五）");
        } else if (mDataBean.getDeliveryWeekendFlag().equals("Y")) {
            tv_deliveryweek.setText("只周末送货（周六、日）");
        } else {
            tv_deliveryweek.setText("工作日周末均可送货");
        }

        // 是否要求电话安排
        if (!TextUtils.isEmpty(mDataBean.getPhoneArrangementFlag())) {
            if (mDataBean.getPhoneArrangementFlag().equals("Y")) {
                tv_phoneArrangement.setText("是");
            } else {
                tv_phoneArrangement.setText("否");
            }
        } else {
            tv_phoneArrangement.setText("否");
        }

        // 送货仓库
        if (!TextUtils.isEmpty(mDataBean.getWarehouse())) {
            tv_warehouse.setText(mDataBean.getWarehouse());
        }

        // 运单备注
        if (!TextUtils.isEmpty(mDataBean.getTrackingRemark())) {
            tv_trackingRemark.setText(mDataBean.getTrackingRemark());
        }

        // 发票
        if (mDataBean.getInvoiceType() == 1) {
            ll_invoiceHead.setVisibility(View.VISIBLE);
            ll_invoiceContentCode.setVisibility(View.VISIBLE);
            tv_invoiceType.setText("普通发票");
            tv_invoiceHead.setText(mDataBean.getInvoiceHead());
            tv_invoiceContentCode.setText(mDataBean.getInvoiceContentCode());
        } else if (mDataBean.getInvoiceType() == 2) {
            ll_invoiceHead.setVisibility(View.VISIBLE);
            ll_invoiceContentCode.setVisibility(View.VISIBLE);
            tv_invoiceType.setText("增值税票");
            tv_invoiceHead.setText(mDataBean.getInvoiceHead());
            tv_invoiceContentCode.setText(mDataBean.getInvoiceContentCode());
        } else {
            ll_invoiceHead.setVisibility(View.GONE);
            ll_invoiceContentCode.setVisibility(View.GONE);
            tv_invoiceType.setText("不开发票");
        }

        // Clears old rows first, so a repeated successOrderInfo call replaces the goods list
        // instead of appending a second copy.
        ell_goods.removeAllViews();
        for (int i = 0; i < mDataBean.getGoodses().size(); i++) {
            View view = View.inflate(mContext, R.layout.item_good1, null);
            ViewHolder holder = new ViewHolder(view, mDataBean.getGoodses().get(i));
            holder.refreshUI();
            // Only the last row hides its divider, and view_line1 stays hidden on every row. With
            // three goods, rows 0 and 1 show view_line and row 2 shows none.
            if (i == mDataBean.getGoodses().size() - 1) {
                holder.view_line.setVisibility(View.GONE);
                holder.view_line1.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
                holder.view_line1.setVisibility(View.GONE);
            }
            ell_goods.addItem(view);
        }
    }

    /**
     * 获取订单解密人信息成功
     */
    @Override
    public void successUserInfoDecode(OrderUserInfoDecodeBean.DataBean dataBean) {
        // A null result leaves the current consignee rows and the look-info button unchanged.
        // Otherwise the decoded name, phone and address replace them, and the button is hidden
        // because there is nothing more to reveal.
        if (dataBean != null) {
            tv_username.setText(dataBean.name);
            tv_phone.setText(dataBean.mobile);
            tv_address.setText(dataBean.address.trim());
            tv_look_info.setVisibility(View.GONE);
        }
    }

    /**
     * 获取订单详情失败
     */
    @Override
    public void failOrderInfo() {

    }

    /**
     * Token失效，重新登录
     */
    @Override
    public void updateToken() {
        // Clears the stored login before routing to the login screen through the popLogin URI, so
        // that a later isLoggedIn check returns false.
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Restarts the GIF load on each call, with the decoded resource kept in Glide's disk
        // cache. The overlay is then made visible.
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoadding() {
        // Hides only the overlay; the GIF request that was loaded into the ImageView is left as it
        // is.
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 提示网络错误
     */
    @Override
    public void showNetworkError() {

    }

    /**
     * Binds one goods bean to one inflated item_good1 row. As an inner class it shares the
     * activity's mContext for inflating rows and for the Glide requests.
     */
    class ViewHolder {
        OrderDetailInfo.DataBean.GoodsesBean goodsesBean;
        private ImageView iv_img;
        private ExpandTextView tv_good_name;
        private TextView tv_good_price;
        private TextView tv_good_num;
        private View view_line;
        private View view_line1;

        public ViewHolder(View view, OrderDetailInfo.DataBean.GoodsesBean goodsesBean) {
            this.goodsesBean = goodsesBean;
            iv_img = view.findViewById(R.id.iv_img);
            tv_good_name = view.findViewById(R.id.tv_good_name);
            tv_good_price = view.findViewById(R.id.tv_good_price);
            tv_good_num = view.findViewById(R.id.tv_good_num);
            view_line = view.findViewById(R.id.view_line);
            view_line1 = view.findViewById(R.id.view_line1);
        }

        private void refreshUI() {
            // Cross-fades from the placeholder to the loaded product image. The URL comes from
            // Utils.getImageUrl applied to the bean's image path.
            DrawableCrossFadeFactory factory1 =
                    new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build();
            Glide.with(mContext)
                    .load(Utils.getImageUrl(goodsesBean.getImg()))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default))
                    .transition(DrawableTransitionOptions.with(factory1))
                    .into(iv_img);
            // Expanding or collapsing the name saves the new state into the goods bean. setText
            // then reads isState from that bean, so a row built again from the same bean opens in
            // the saved state.
            tv_good_name.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    ViewHolder.this.goodsesBean.setState(isExpanded);
                }
            });
            tv_good_name.setText(goodsesBean.getGoodsName(), goodsesBean.isState());
            // The price is shown with Arith.formatTwoDecimals after a yuan sign, and the quantity
            // is shown as returned.
            tv_good_price.setText("价格：" + "¥" + Arith.formatTwoDecimals(goodsesBean.getSellPrice()));
            tv_good_num.setText("数量：" + goodsesBean.getQuantity());
        }
    }
}

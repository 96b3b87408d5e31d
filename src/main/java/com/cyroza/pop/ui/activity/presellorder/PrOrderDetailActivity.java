/*
 * Shows one presale order's details. initView binds every view, reads the "subOrderId" intent
 * extra and asks the presenter for the order. The presenter answers through successOrderInfo,
 * which caches the data and fills the status, price, payment, delivery, invoice and goods
 * sections. A tap on tv_look_info sends the cached cipher text back to the presenter, and
 * successUserInfoDecode then shows the decoded contact details. The loading callbacks toggle a GIF
 * overlay, and updateToken logs the user out and routes to login.
 */
package com.cyroza.pop.ui.activity.presellorder;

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
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.presellorder.PrOrderDetailBean;
import com.cyroza.pop.contract.presellorder.PrOrderDetailContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.ExpandTextView;
import com.cyroza.pop.popwidget.ExpandableLinearLayout;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.presellorder.PrOrderDetailPresenter;

/**
 * Implements the view side of the presale order detail contract. Its presenter comes from
 * initPresenter, and the presenter calls this activity back through the success, fail, network and
 * token methods below.
 */
public class PrOrderDetailActivity extends BaseMVPCompatActivity<PrOrderDetailContract.PrOrderDetailPresenter, PrOrderDetailContract.IPrOrderDetailModel> implements PrOrderDetailContract.IPrOrderDetailView {

    private TitleBar titlebar;
    private ExpandableLinearLayout ell_goods;
    private TextView tv_status;
    private TextView tv_order_num;
    private TextView tv_track;
    private TextView tv_username;
    private TextView tv_phone;
    private TextView tv_look_info;
    private TextView tv_address;

    private LinearLayout ll_price;
    private TextView tv_goodtotalprice;
    private TextView tv_pre_payment;
    private TextView tv_receivable_amount;
    private TextView tv_freight_amount;
    private TextView tv_totalprice;

    private TextView tv_paymodel;
    private TextView tv_order_date;
    private TextView tv_prePay_date;

    private TextView tv_distributionmodel;
    private TextView tv_deliveryCode;
    private TextView tv_trackingno;
    private TextView tv_deliveryweek;
    private TextView tv_phoneArrangement;
    private TextView tv_warehouse;
    private TextView tv_trackingRemark;
    /**
     * These three rows are only ever switched to VISIBLE, and only when their field has text; no
     * code here hides them again.
     */
    private LinearLayout ll_phoneArrangement;
    private LinearLayout ll_warehouse;
    private LinearLayout ll_trackingRemark;

    private TextView tv_invoiceType;
    private TextView tv_invoiceHead;
    private TextView tv_invoiceContentCode;
    /**
     * Hidden when the order has no invoice; otherwise their visibility is left as it is.
     */
    private LinearLayout ll_invoiceHead;
    private LinearLayout ll_invoiceContentCode;

    /**
     * The GIF target inside the loading overlay; showLoadding plays common_loading into it.
     */
    private ImageView loading;
    private View loadingView;
    /**
     * Taken from the intent once in initView; the order request is only sent when it is non-empty.
     */
    private String mSubOrderId;
    /**
     * Null until the first successOrderInfo; the look-info click handler checks it before it reads
     * the cipher text.
     */
    private PrOrderDetailBean.DataBean mDataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pr_order_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingView = findViewById(R.id.loading);
        // The image is looked up inside the overlay view rather than the whole window, so the id
        // only has to be unique within the loading layout.
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        titlebar = findViewById(R.id.titlebar);
        ell_goods = findViewById(R.id.ell_goods);
        tv_status = findViewById(R.id.tv_status);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_track = findViewById(R.id.tv_track);
        tv_username = findViewById(R.id.tv_username);
        tv_phone = findViewById(R.id.tv_phone);
        tv_look_info = findViewById(R.id.tv_look_info);
        tv_address = findViewById(R.id.tv_address);

        ll_price = findViewById(R.id.ll_price);
        tv_goodtotalprice = findViewById(R.id.tv_goodtotalprice);
        tv_pre_payment = findViewById(R.id.tv_pre_payment);
        tv_receivable_amount = findViewById(R.id.tv_receivable_amount);
        tv_freight_amount = findViewById(R.id.tv_freight_amount);
        tv_totalprice = findViewById(R.id.tv_totalprice);

        tv_paymodel = findViewById(R.id.tv_paymodel);
        tv_order_date = findViewById(R.id.tv_order_date);
        tv_prePay_date = findViewById(R.id.tv_prePay_date);

        tv_distributionmodel = findViewById(R.id.tv_distributionmodel);
        tv_deliveryCode = findViewById(R.id.tv_deliveryCode);
        tv_trackingno = findViewById(R.id.tv_trackingno);
        tv_deliveryweek = findViewById(R.id.tv_deliveryweek);
        tv_phoneArrangement = findViewById(R.id.tv_phoneArrangement);
        tv_warehouse = findViewById(R.id.tv_warehouse);
        tv_trackingRemark = findViewById(R.id.tv_trackingRemark);
        ll_phoneArrangement = findViewById(R.id.ll_phoneArrangement);
        ll_warehouse = findViewById(R.id.ll_warehouse);
        ll_trackingRemark = findViewById(R.id.ll_trackingRemark);

        tv_invoiceType = findViewById(R.id.tv_invoiceType);
        tv_invoiceHead = findViewById(R.id.tv_invoiceHead);
        tv_invoiceContentCode = findViewById(R.id.tv_invoiceContentCode);
        ll_invoiceHead = findViewById(R.id.ll_invoiceHead);
        ll_invoiceContentCode = findViewById(R.id.ll_invoiceContentCode);

        // The request needs both a login token and a sub-order id; if either is missing nothing is
        // loaded and the screen keeps its layout defaults.
        mSubOrderId = getIntent().getStringExtra("subOrderId");
        if (spUtils.isLoggedIn() && !TextUtils.isEmpty(mSubOrderId)) {
            mPresenter.getPreSellOrderInfo(spUtils.getToken(), mSubOrderId);
        }
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        // Back closes the activity; onAction is left empty, so no title bar action does anything.
        titlebar.showLeft(true).setTitle(R.string.prorder_detail).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int actionType) {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_look_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decoding needs a login token and an order already loaded with non-empty cipher
                // text; taps before successOrderInfo arrives are ignored.
                if (spUtils.isLoggedIn() && mDataBean != null && !TextUtils.isEmpty(mDataBean.getCipherText())) {
                    mPresenter.getUserCipherInfo(spUtils.getToken(), mDataBean.getCipherText());
                }
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return PrOrderDetailPresenter.createPresenter();
    }

    @Override
    public void successOrderInfo(PrOrderDetailBean.DataBean datas) {
        // Cached so the look-info click can later send this order's cipher text for decoding.
        mDataBean = datas;
        //订单状态
        if (datas.getOrderState().equals("PR")) {
            tv_status.setText("初始");
        } else if (datas.getOrderState().equals("PP")) {
            tv_status.setText("订单处理中");
        } else if (datas.getOrderState().equals("DFC")) {//(发货失败取消)
            tv_status.setText("发货失败取消");
        } else if (datas.getOrderState().equals("RCC")) {//(客服取消)
            tv_status.setText("客服取消");
        } else if (datas.getOrderState().equals("EX")) {
            tv_status.setText("全部出库");
        } else if (datas.getOrderState().equals("DL")) {
            tv_status.setText("已妥投");
        } else if (datas.getOrderState().equals("RV")) {
            tv_status.setText("拒收");
        } else if (datas.getOrderState().equals("RT")) {
            tv_status.setText("拒收已退回库房");
        } else if (datas.getOrderState().equals("CWS")) {//(客服取消-待商家确认)
            tv_status.setText("客服取消-待商家确认");
        } else if (datas.getOrderState().equals("CWC")) {//(商家申请取消)
            tv_status.setText("商家申请取消");
        } else if (datas.getOrderState().equals("WD")) {
            tv_status.setText("待支付定金");
        } else if (datas.getOrderState().equals("DP")) {
            tv_status.setText("定金已支付");
        } else if (datas.getOrderState().equals("WR")) {
            tv_status.setText("待支付尾款");
        } else if (datas.getOrderState().equals("WF")) {
            tv_status.setText("尾款已支付（待补货）");
        } else if (datas.getOrderState().equals("CL")) {
            tv_status.setText("取消");
        } else if (datas.getOrderState().equals("PEX")) {
            tv_status.setText("部分出库");
        } else if (datas.getOrderState().equals("CWS-CCL")) {
            tv_status.setText("买家取消-待商家审核");
        } else if (datas.getOrderState().equals("RCC-CCL")) {
            tv_status.setText("买家取消");
        }

        tv_order_num.setText(datas.getOrderNo());
        tv_track.setText(datas.getSubOrderId());
        tv_username.setText(datas.getConsignee().trim());
        tv_phone.setText(datas.getMobile());

        tv_address.setText(datas.getAddress().trim());
        // Each amount shows "--" when the server sends an empty string; otherwise it is formatted
        // to two decimals and put into an HTML string resource, so fromHtml can style it.
        if (TextUtils.isEmpty(datas.getTotalPrice())) {
            tv_goodtotalprice.setText("--");
        } else {
            tv_goodtotalprice.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(datas.getTotalPrice()))));
        }
        // The deposit line needs both the prepayment and the offset amount, because the
        // prorder_pre resource takes both values; if either is empty the whole line becomes "--".
        if (TextUtils.isEmpty(datas.getPrePayment()) || TextUtils.isEmpty(datas.getOffsetAmount())) {
            tv_pre_payment.setText("--");
        } else {
            tv_pre_payment.setText(Html.fromHtml(getString(R.string.prorder_pre, Arith.formatTwoDecimals(datas.getPrePayment()), Arith.formatTwoDecimals(datas.getOffsetAmount()))));
        }
        if (TextUtils.isEmpty(datas.getReceivableAmount())) {
            tv_receivable_amount.setText("--");
        } else {
            tv_receivable_amount.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(datas.getReceivableAmount()))));
        }
        if (TextUtils.isEmpty(datas.getFreight())) {
            tv_freight_amount.setText("--");
        } else {
            tv_freight_amount.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(datas.getFreight()))));
        }
        // An empty unpaid price uses a separate resource, order_total_price1, with "--" as its
        // argument, in place of the formatted total.
        if (TextUtils.isEmpty(datas.getUnpaidPrice())) {
            tv_totalprice.setText(Html.fromHtml(getString(R.string.order_total_price1, "--")));
        } else {
            tv_totalprice.setText(Html.fromHtml(getString(R.string.order_total_price, Arith.formatTwoDecimals(datas.getUnpaidPrice()))));
        }

        // Only payModel 1 means cash on delivery; every other value, including 0, is shown as
        // online payment.
        if (datas.getPayModel() == 1) {
            tv_paymodel.setText("货到付款");
        } else {
            tv_paymodel.setText("在线支付");
        }
        tv_order_date.setText(datas.getOrderDate());
        // This field is also filled from getOrderDate.
        tv_prePay_date.setText(datas.getOrderDate());

        // Distribution model 1 shows express and 2 shows EMS, each with the freight in two
        // decimals. Any other value leaves the field unchanged.
        if (datas.getDistributionModel() == 1) {
            tv_distributionmodel.setText(Html.fromHtml(getString(R.string.prorder_dismodel, "快递", Arith.formatTwoDecimals(datas.getFreight()))));
        } else if (datas.getDistributionModel() == 2) {
            tv_distributionmodel.setText(Html.fromHtml(getString(R.string.prorder_dismodel, "EMS", Arith.formatTwoDecimals(datas.getFreight()))));
        }
        tv_deliveryCode.setText(datas.getDeliveryCode());
        tv_trackingno.setText(datas.getTrackingNo());
        // The flag is checked for empty first so that equals is not called on null. "Y" means
        // weekends only, "N" weekdays only and "Z" either. Any other value leaves the text unset.
        if (!TextUtils.isEmpty(datas.getDeliveryWeekendFlag())) {
            if (datas.getDeliveryWeekendFlag().equals("Y")) {
                tv_deliveryweek.setText("只周末送货（周六、日）");
            } else if (datas.getDeliveryWeekendFlag().equals("N")) {
                tv_deliveryweek.setText("工作日送货（周一~周五）");
            } else if (datas.getDeliveryWeekendFlag().equals("Z")) {
                tv_deliveryweek.setText("工作日周末均可送货");
            }
        }


        // The row appears whenever the flag has text, even if that text is neither "Y" nor "N"; in
        // that case the row shows with no answer set.
        if (!TextUtils.isEmpty(datas.getPhoneArrangementFlag())) {
            ll_phoneArrangement.setVisibility(View.VISIBLE);
            if (datas.getPhoneArrangementFlag().equals("Y")) {
                tv_phoneArrangement.setText("是");
            } else if (datas.getPhoneArrangementFlag().equals("N")) {
                tv_phoneArrangement.setText("否");
            }

        }


        if (!TextUtils.isEmpty(datas.getWarehouse())) {
            ll_warehouse.setVisibility(View.VISIBLE);
            tv_warehouse.setText(datas.getWarehouse());
        }
        if (!TextUtils.isEmpty(datas.getTrackingRemark())) {
            ll_trackingRemark.setVisibility(View.VISIBLE);
            tv_trackingRemark.setText(datas.getTrackingRemark());
        }

        // Type 0 means no invoice and hides the title and content-code rows. Every other value is
        // shown as a normal invoice with those two texts filled in.
        if (datas.getInvoiceType() == 0) {
            tv_invoiceType.setText("不开发票");
            ll_invoiceHead.setVisibility(View.GONE);
            ll_invoiceContentCode.setVisibility(View.GONE);
        } else {
            tv_invoiceType.setText("普通发票");
            tv_invoiceHead.setText(datas.getInvoiceHead());
            tv_invoiceContentCode.setText(datas.getContentCode());
        }


        // Clearing first keeps a repeated callback from stacking a second copy of the goods list
        // under the first.
        ell_goods.removeAllViews();
        // Each goods entry gets a freshly inflated item view, bound by its own ViewHolder. Every
        // item except the last shows view_line as a divider; view_line1 is hidden on every item.
        // For example, with three goods, items 0 and 1 show a divider and item 2 shows none.
        for (int i = 0; i < datas.getGoods().size(); i++) {
            View view = View.inflate(mContext, R.layout.item_good1, null);
            ViewHolder viewHolder = new ViewHolder(view, datas.getGoods().get(i));
            viewHolder.refreshUI();
            if (i == datas.getGoods().size() - 1) {
                viewHolder.view_line.setVisibility(View.GONE);
                viewHolder.view_line1.setVisibility(View.GONE);
            } else {
                viewHolder.view_line.setVisibility(View.VISIBLE);
                viewHolder.view_line1.setVisibility(View.GONE);
            }
            ell_goods.addItem(view);
        }
    }

    @Override
    public void failOrderInfo() {

    }

    @Override
    public void successUserInfoDecode(OrderUserInfoDecodeBean.DataBean data) {
        // On success the decoded name, mobile and address replace the values shown, and the
        // look-info button is hidden because there is nothing more to reveal. A null result
        // changes nothing.
        if (data != null) {
            tv_username.setText(data.name);
            tv_phone.setText(data.mobile);
            tv_address.setText(data.address.trim());
            tv_look_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void updateToken() {
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    /**
     * Inner class, so it can use the activity's mContext. It holds one goods item's views together
     * with the bean they show, and lives only as long as successOrderInfo needs it.
     */
    class ViewHolder {
        /**
         * Kept so the expand listener can write the expanded state back into this bean.
         */
        PrOrderDetailBean.DataBean.GoodsBean goodsesBean;
        private ImageView iv_img;
        private ExpandTextView tv_good_name;
        private TextView tv_good_price;
        private TextView tv_good_num;
        private View view_line;
        private View view_line1;

        /**
         * Only looks up the child views of one inflated item_good1 layout; refreshUI must be
         * called afterwards to fill them.
         */
        public ViewHolder(View view, PrOrderDetailBean.DataBean.GoodsBean goodsesBean) {
            this.goodsesBean = goodsesBean;
            iv_img = view.findViewById(R.id.iv_img);
            tv_good_name = view.findViewById(R.id.tv_good_name);
            tv_good_price = view.findViewById(R.id.tv_good_price);
            tv_good_num = view.findViewById(R.id.tv_good_num);
            view_line = view.findViewById(R.id.view_line);
            view_line1 = view.findViewById(R.id.view_line1);
        }

        private void refreshUI() {
            // The image cross-fades from the ic_default placeholder to the loaded picture. The
            // goods image path is turned into a full URL by Utils.getImageUrl first.
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            Glide.with(mContext)
                    .load(Utils.getImageUrl(goodsesBean.getGoodsImg()))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default))
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(iv_img);

            // Each expand or collapse is saved in the goods bean, so getState in the next line
            // reflects the last state the user chose for that item.
            tv_good_name.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    goodsesBean.setState(isExpanded);
                }
            });
            tv_good_name.setText(goodsesBean.getGoodsName(), goodsesBean.getState());
            // Price and quantity go into HTML string resources as they are, with no two-decimal
            // formatting, unlike the order totals above.
            tv_good_price.setText(Html.fromHtml(mContext.getString(R.string.itme_good_price, goodsesBean.getSellPrice())));
            tv_good_num.setText(Html.fromHtml(mContext.getString(R.string.itme_good_num1, goodsesBean.getQuantity())));
        }
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }
}

/*
 * Shows one refund request: the presenter fetches it by the requestId extra, and
 * successReGoodsInfo fills a status header, contact details, the deducted amount, per-payment
 * refund rows, a three-step timeline and the product list. Refund rows go through a RecyclerView
 * with MyAdapter, while products are inflated by hand into an expandable layout, each bound by a
 * ViewHolder. Loading is a GIF overlay taken from the layout and toggled by showLoadding and
 * hideLoadding. updateToken clears the session and opens the login route.
 */
package com.cyroza.pop.ui.activity.refundorder;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.refundorder.ReOrderDetailBean;
import com.cyroza.pop.contract.refundorder.ReOrderDetailContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.ExpandTextView;
import com.cyroza.pop.popwidget.ExpandableLinearLayout;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.refundorder.ReOrderDetailPresenter;

import java.util.List;

public class ReOrderDetailActivity extends
        BaseMVPCompatActivity<ReOrderDetailContract.ReOrderDetailPresenter, ReOrderDetailContract
                .IReOrderDetailModel>
        implements ReOrderDetailContract.IReOrderDetailView {
    private TitleBar titlebar;
    private TextView tv_status, tv_reorder_num, tv_reorder_status,
            tv_username, tv_phone, tv_address, tv_productAmmount, tv_paymentAmmount,
            tv_refundAmmount, tv_time_in, tv_time_pr;
    private LinearLayout ll_time_in, ll_time_pr;
    private RelativeLayout rl;
    private RecyclerView recycler;
    /**
     * Refund request id from the launching intent; no fetch happens when it is empty or the user
     * is not logged in.
     */
    private String requestId;
    private ExpandableLinearLayout ell_goods;
    private TextView tv_totalprice;
    /**
     * Image inside the loading overlay that receives the GIF in showLoadding.
     */
    private ImageView loading;
    private View loadingView;
    private MyAdapter myAdapter;
    private TextView tv_price;
    private TextView tv_time_com;
    private LinearLayout ll_time_com;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_order_detail;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The overlay is part of this activity's layout, so its inner image is looked up through
        // it.
        loadingView = findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        titlebar = findViewById(R.id.titlebar);
        tv_status = findViewById(R.id.tv_status);
        tv_reorder_num = findViewById(R.id.tv_reorder_num);
        tv_reorder_status = findViewById(R.id.tv_reorder_status);
        tv_username = findViewById(R.id.tv_username);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        ell_goods = findViewById(R.id.ell_goods);
        tv_productAmmount = findViewById(R.id.tv_productAmmount);
        tv_paymentAmmount = findViewById(R.id.tv_paymentAmmount);
        tv_refundAmmount = findViewById(R.id.tv_refundAmmount);
        tv_totalprice = findViewById(R.id.tv_totalprice);
        tv_price = findViewById(R.id.tv_price);
        tv_time_in = findViewById(R.id.tv_time_in);
        tv_time_pr = findViewById(R.id.tv_time_pr);
        tv_time_com = findViewById(R.id.tv_time_com);
        ll_time_in = findViewById(R.id.ll_time_in);
        ll_time_pr = findViewById(R.id.ll_time_pr);
        ll_time_com = findViewById(R.id.ll_time_com);
        rl = findViewById(R.id.rl);
        recycler = findViewById(R.id.recycler);
        // The activity is expected to be started with extras holding a "requestId" string.
        requestId = getIntent().getExtras().getString("requestId");
        // Both conditions must hold; otherwise no request is made and the views keep their layout
        // defaults.
        if (spUtils.isLoggedIn() && !TextUtils.isEmpty(requestId)) {
            mPresenter.getOrderRefundInfo(spUtils.getToken(), requestId);
        }
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .setTitle(R.string.reorder_detail)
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
    public void failOrderInfo() {

    }

    @Override
    public BasePresenter initPresenter() {
        return ReOrderDetailPresenter.createPresenter();
    }

    @Override
    public void successReGoodsInfo(ReOrderDetailBean.DataBean data) {
        tv_status.setText(data.getRefundStatus());
        tv_reorder_num.setText(data.getAssociatedOrderId());
        tv_reorder_status.setText(data.getRefundType());
        // Compared against a fixed refund-type literal: that type gets the red text and
        // background, and every other value, null included, gets the orange ones.
        if ("退货退款".equals(data.getRefundType())) {
            tv_reorder_status.setTextColor(ResourcesUtils.getColor2(R.color.common_ff5c5c));
            tv_reorder_status.setBackgroundResource(R.drawable.bg_red_cornor_3);
        } else {
            tv_reorder_status.setTextColor(ResourcesUtils.getColor2(R.color.common_ef9660));
            tv_reorder_status.setBackgroundResource(R.drawable.bg_orange_cornor_3);
        }
        tv_username.setText(data.getContractPersonName());
        tv_phone.setText(data.getContractCellphone());

        // The amount is concatenated after a yuan sign and a space with no formatting, so a value
        // of 12.5 shows as "¥ 12.5".
        tv_refundAmmount.setText("¥ " + data.getDeDuctAmount());
        // A null or empty refund-detail list hides the whole section instead of showing an empty
        // list.
        if (data.getRefundDetails() != null && data.getRefundDetails().size() > 0) {
            rl.setVisibility(View.VISIBLE);
            // Vertical scrolling is turned off, so the list never scrolls on its own.
            recycler.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A new adapter is built for each response, so a repeated call replaces the refund
            // rows instead of appending to them.
            myAdapter = new MyAdapter(R.layout.item_reorder_detail, data.getRefundDetails());
            recycler.setAdapter(myAdapter);
        } else {
            rl.setVisibility(View.GONE);
        }
        // Each timeline row (initial, processing, complete) shows only when its time string is
        // non-empty, so a refund with no completion time shows just the first two.
        if (TextUtils.isEmpty(data.getINITIAL())) {
            ll_time_in.setVisibility(View.GONE);
        } else {
            ll_time_in.setVisibility(View.VISIBLE);
            tv_time_in.setText(data.getINITIAL());
        }
        if (TextUtils.isEmpty(data.getPROCESSING_REFUND())) {
            ll_time_pr.setVisibility(View.GONE);
        } else {
            ll_time_pr.setVisibility(View.VISIBLE);
            tv_time_pr.setText(data.getPROCESSING_REFUND());
        }
        if (TextUtils.isEmpty(data.getCOMPLETE())) {
            ll_time_com.setVisibility(View.GONE);
        } else {
            ll_time_com.setVisibility(View.VISIBLE);
            tv_time_com.setText(data.getCOMPLETE());
        }
        // Cleared first so a repeated response does not stack duplicate product rows.
        ell_goods.removeAllViews();
        // Each product gets a freshly inflated row bound by its own ViewHolder.
        for (int i = 0; i < data.getProducts().size(); i++) {
            View view = View.inflate(mContext, R.layout.item_good1, null);
            ViewHolder holder = new ViewHolder(view, data.getProducts().get(i));
            holder.refreshUI();
            // Every row but the last shows view_line, so three products get two separators;
            // view_line1 stays hidden on all rows.
            if (i == data.getProducts().size() - 1) {
                holder.view_line.setVisibility(View.GONE);
                holder.view_line1.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
                holder.view_line1.setVisibility(View.GONE);
            }
            ell_goods.addItem(view);
        }


    }

    @Override
    public void updateToken() {
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // The GIF is loaded again each time the overlay is shown; the RESOURCE strategy caches the
        // decoded result on disk for these repeat loads.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Binds one refund-detail row: the payment method label and its amount.
     */
    public class MyAdapter extends BaseCompatAdapter<ReOrderDetailBean.DataBean
            .RefundDetailsBean, BaseViewHolder> {

        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<ReOrderDetailBean.DataBean
                .RefundDetailsBean> data) {
            super(layoutResId, data);
        }

        public MyAdapter(@Nullable List<ReOrderDetailBean.DataBean.RefundDetailsBean> data) {
            super(data);
        }

        public MyAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReOrderDetailBean.DataBean.RefundDetailsBean
                item) {
            // A null or empty payment method falls back to a fixed label; both forms end in a
            // full-width colon.
            if (!TextUtils.isEmpty(item.getPaymentMethod())){
                helper.setText(R.id.tv_price, item.getPaymentMethod() + "：");
            }else {
                helper.setText(R.id.tv_price, "原路返回：");
            }

            // Example: an amount of 30 renders as "¥ 30".
            helper.setText(R.id.tv_totalprice, "¥ " + item.getPaymentAmmount());
        }
    }

    /**
     * Binds one product row in ell_goods and keeps the bean so the row's expand state can be
     * written back to it.
     */
    class ViewHolder {
        private ImageView iv_img;
        private ExpandTextView tv_et_name;
        private TextView tv_good_price;
        private TextView tv_good_num;
        /**
         * The bean from the response data; expand changes are stored on it through setState.
         */
        ReOrderDetailBean.DataBean.ProductsBean productsBean;
        private View view_line;
        private View view_line1;


        public ViewHolder(View view, ReOrderDetailBean.DataBean.ProductsBean productsBean) {
            this.productsBean = productsBean;
            iv_img = view.findViewById(R.id.iv_img);
            tv_et_name = view.findViewById(R.id.tv_good_name);
            tv_good_price = view.findViewById(R.id.tv_good_price);
            tv_good_num = view.findViewById(R.id.tv_good_num);
            view_line = view.findViewById(R.id.view_line);
            view_line1 = view.findViewById(R.id.view_line1);

        }

        /**
         * Called once after construction; loads the picture, wires the expand listener, then sets
         * the name with the bean's saved state.
         */
        private void refreshUI() {
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build();
            // The picture path is turned into a URL by Utils.getImageUrl; the placeholder shows
            // until the image loads, then the image cross-fades in.
            Glide.with(mContext)
                    .load(Utils.getImageUrl(productsBean.getProductPicture()))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_default))
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(iv_img);
            // Records each expand or collapse on the bean, so the state passed to setText below
            // matches the user's last choice if the row is bound again.
            tv_et_name.setOnExpandStateChangeListener(new ExpandTextView
                    .OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView t, boolean isExpand) {
                    productsBean.setState(isExpand);
                }
            });
            tv_et_name.setText(productsBean.getProductName(), productsBean.getState());
            // Price and count are formatted into string resources and parsed with Html.fromHtml,
            // so markup in those strings is rendered as styling.
            tv_good_price.setText(Html.fromHtml(mContext.getString(R.string.itme_good_price,
                    productsBean.getProductAmmount())));
            tv_good_num.setText(Html.fromHtml(mContext.getString(R.string.itme_good_num1,
                    productsBean.getProductCount())));

        }
    }


}

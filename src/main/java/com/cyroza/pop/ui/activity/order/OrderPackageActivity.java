/*
 * Shows the packages that make up one sub-order. initView installs an empty adapter, reads
 * subOrderId from the intent extras and asks the presenter to query the packages with the stored
 * token. The presenter answers through successOrderPackage, failedOrderPackage or
 * showNetworkError. When data arrives, a new adapter holding it replaces the empty one; otherwise
 * the current adapter shows an empty or network-error view. Each row shows the package fields, has
 * a logistics link that opens LogisticsActivity, and holds an expandable list of goods that the
 * inner ViewHolder fills one entry at a time.
 */
package com.cyroza.pop.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.OrderPackageBean;
import com.cyroza.pop.contract.order.OrderPackageContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;
import com.cyroza.pop.popwidget.ExpandableLinearLayout;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.order.OrderPackagePresenter;

import java.util.List;

/**
 * @desciption 包裹详情页
 */
public class OrderPackageActivity extends BaseMVPCompatActivity<OrderPackageContract.OrderPackagePresenter, OrderPackageContract.IOrderPackageModel> implements OrderPackageContract.IOrderPackageView {


    private TitleBar titlebar;
    private RecyclerView recycler;
    /**
     * The adapter is swapped for a new instance in successOrderPackage, so the empty views set
     * later always go onto whichever adapter is current at that moment.
     */
    private OrderPackageListAdapter orderPackageListAdapter;
    /**
     * Read once in initView and also passed on by every row's logistics click, so all rows point
     * at the same sub-order.
     */
    private String subOrderId;


    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        recycler = (RecyclerView) findViewById(R.id.recycler);

        // Created with no data so the error and empty callbacks have an adapter to put their views
        // on before the query returns.
        orderPackageListAdapter = new OrderPackageListAdapter(R.layout.item_recycler_order_package);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(orderPackageListAdapter);
        // getExtras() is used directly, so this activity must be started with an extras bundle
        // that carries "subOrderId".
        subOrderId = getIntent().getExtras().getString("subOrderId");
        mPresenter.queryOrderPackage(spUtils.getToken(), subOrderId);


    }

    @Override
    public BasePresenter initPresenter() {
        return OrderPackagePresenter.create();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.order_package).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int type) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_package;
    }

    @Override
    public void showNetworkError() {
        // Attaches a network-error layout as the list's empty view instead of the plain empty
        // layout.
        orderPackageListAdapter.setEmptyView(R.layout.common_network_error1, recycler);

    }

    @Override
    public void successOrderPackage(List<OrderPackageBean.DataBean> data) {
        // A null list and a zero-length list both fall through to the empty view.
        if (data != null && data.size() > 0) {
            orderPackageListAdapter = new OrderPackageListAdapter(R.layout.item_recycler_order_package, data);
            // All packages arrive in one response, so the adapter is told there is nothing more to
            // load.
            orderPackageListAdapter.loadMoreEnd(false);
            recycler.setAdapter(orderPackageListAdapter);
        } else
            orderPackageListAdapter.setEmptyView(R.layout.common_empty, recycler);

    }

    @Override
    public void failedOrderPackage(String msg) {
        orderPackageListAdapter.setEmptyView(R.layout.common_empty, recycler);

    }

    private class OrderPackageListAdapter extends BaseCompatAdapter<OrderPackageBean.DataBean, BaseViewHolder> {
        /**
         * Shared by every convert call and points only at the layout of the row bound last, so it
         * is fetched again on each bind.
         */
        private ExpandableLinearLayout ell_goods;

        public OrderPackageListAdapter(int layoutResId, List<OrderPackageBean.DataBean> data) {
            super(layoutResId, data);
        }

        public OrderPackageListAdapter(List<OrderPackageBean.DataBean> data) {
            super(data);
        }

        public OrderPackageListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderPackageBean.DataBean item) {
            helper.setText(R.id.tv_package_name, item.getPackageName());
            // Only EX, DL and RV have a status text. Any other code clears tv_order_status so a
            // recycled row does not keep an earlier package's status.
            if (item.getPackageStatus().equals("EX"))
                helper.setText(R.id.tv_order_status, "已发货");
            else if (item.getPackageStatus().equals("DL"))
                helper.setText(R.id.tv_order_status, "已妥投");
            else if (item.getPackageStatus().equals("RV"))
                helper.setText(R.id.tv_order_status, "已拒收");
            else
                helper.setText(R.id.tv_order_status, "");
            helper.setText(R.id.tv_warehouse, item.getWarehouseName());
            helper.setText(R.id.tv_time, item.getExTime());
            helper.setText(R.id.tv_delivery_code, item.getDeliveryCode());
            helper.setText(R.id.tv_tracking_no, item.getTrackingNo());
            // The listener is set again on each bind so it captures the item now in this row and
            // not an earlier one.
            helper.getView(R.id.tv_logistics).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("subOrderId", subOrderId);
                    bundle.putString("trackingNo", item.getTrackingNo());
                    bundle.putString("logisticsCorp", item.getLogisticsCorp());
                    startActivity(LogisticsActivity.class, bundle);

                }
            });
            ell_goods = (ExpandableLinearLayout) helper.getView(R.id.ell_goods);
            // A recycled row still holds the goods views of its previous item, so they are cleared
            // first or goods from different packages would pile up.
            ell_goods.removeAllViews();
            if (item.getGoodsList() != null && item.getGoodsList().size() > 0) {
                ell_goods.setVisibility(View.VISIBLE);
                // The bottom control and the expanded default apply only beyond two goods: 3 goods
                // get them, 2 goods do not.
                if (item.getGoodsList().size() > 2) {
                    ell_goods.setHasBottom();
                    ell_goods.setExpanded();//设置默认为expanded
                }
                for (int i = 0; i < item.getGoodsList().size(); i++) {
                    View child = View.inflate(mContext, R.layout.item_good1, null);
                    ViewHolder viewHolder = new ViewHolder(child, item.getGoodsList().get(i));
                    viewHolder.refreshUI();
                    // Only the last entry hides both dividers, and every other entry shows
                    // view_line alone. For 3 goods, entries 0 and 1 show view_line and entry 2
                    // shows neither divider, while view_line1 stays hidden throughout.
                    if (i == item.getGoodsList().size() - 1) {
                        viewHolder.view_line.setVisibility(View.GONE);
                        viewHolder.view_line1.setVisibility(View.GONE);
                    } else {
                        viewHolder.view_line.setVisibility(View.VISIBLE);
                        viewHolder.view_line1.setVisibility(View.GONE);
                    }
                    ell_goods.addItem(child);
                }
            } else {
                ell_goods.setVisibility(View.GONE);
            }

        }

        /**
         * A plain helper rather than a RecyclerView holder: it binds one goods entry to a view
         * inflated from item_good1 and keeps the bean so the expand state can be written back.
         */
        class ViewHolder {
            private ImageView iv_img;
            private View view_line;
            private View view_line1;
            private ExpandTextView tv_good_name;
            private TextView tv_good_price;
            private TextView tv_good_num;
            OrderPackageBean.DataBean.GoodsListBean goodsesBean;

            public ViewHolder(View itemView, OrderPackageBean.DataBean.GoodsListBean goodesBean) {
                this.goodsesBean = goodesBean;
                iv_img = itemView.findViewById(R.id.iv_img);
                tv_good_name = itemView.findViewById(R.id.tv_good_name);
                tv_good_price = itemView.findViewById(R.id.tv_good_price);
                tv_good_num = itemView.findViewById(R.id.tv_good_num);
                view_line = itemView.findViewById(R.id.view_line);
                view_line1 = itemView.findViewById(R.id.view_line1);

            }


            /**
             * Loads the image with a cross-fade and a placeholder, then fills name, price and
             * count from the bean.
             */
            private void refreshUI() {
                //过度动画
                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true).build();
                Glide.with(OrderPackageActivity.this.mContext).load(Utils.getImageUrl(goodsesBean.getImg())).
                        apply(new RequestOptions().placeholder(R.drawable.ic_default)).transition(DrawableTransitionOptions.with(factory)).into(iv_img);


                // Storing the expand state in the bean lets a later rebind reopen the name in the
                // same state through getState on the next line, so the listener is set before the
                // text.
                tv_good_name.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        goodsesBean.setState(isExpanded);
                    }
                });
                tv_good_name.setText(goodsesBean.getGoodsName(), goodsesBean.getState());
                tv_good_price.setText("价格：" + "\u00A5" + Arith.formatTwoDecimals(goodsesBean.getPrice()));
                tv_good_num.setText("数量：" + goodsesBean.getCount());


            }


        }
    }
}

/*
 * Shows the signed-in user's order messages as a paged list. It asks the presenter for the first
 * page with the saved token, and the presenter answers through the view callbacks to fill the
 * list, append later pages, or show loading, empty, error and end states. A placeholder adapter
 * with no data is attached first so those state views have somewhere to appear; when the first
 * page arrives, initRecycleView replaces it with a data-backed adapter that also carries load-more
 * and click handling. Each row is drawn according to its order status string, and taps on timeout
 * rows jump to the order list.
 */
package com.cyroza.pop.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.message.MsgOrderInfo;
import com.cyroza.pop.contract.message.MsgOrderContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.message.MsgOrderPresenter;
import com.cyroza.pop.ui.activity.order.OrderListActivity;

import java.util.List;

/**
 * 消息-订单消息列表
 */
public class MsgOrderListActivity extends BaseMVPCompatActivity<MsgOrderContract.MsgOrderPresenter,MsgOrderContract.IMsgOrderModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, MsgOrderContract.IMsgOrderView {
    private TitleBar titlebar;
    private RecyclerView recycler;
    /**
     * Holds the placeholder adapter first and the data-backed one after initRecycleView, so every
     * callback below acts on whichever adapter is current at that moment.
     */
    private MsgOrderListAdapter msgOrderListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_order_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        recycler = findViewById(R.id.recycler);
        // This adapter has no data and no listeners; it only hosts the loading, empty or
        // network-error view until the first page is delivered.
        msgOrderListAdapter = new MsgOrderListAdapter(R.layout.msg_order_list_item);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(msgOrderListAdapter);
        // Requests the first page with the saved token; the results come back through
        // updateContentList or one of the show callbacks below.
        mPresenter.loadLatestList(spUtils.getToken());
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.msg_order).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int menu) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Only the adapter built in initRecycleView registers this listener, so paging can start
        // only after a first page has been shown.
        mPresenter.loadMoreList(spUtils.getToken());
    }

    @Override
    public BasePresenter initPresenter() {
        return MsgOrderPresenter.create();
    }

    @Override
    public void updateToken() {
        // Clears the saved session through spUtils and then opens the login screen by its router
        // URI; the null third argument passes no extras.
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void updateContentList(List<MsgOrderInfo.DataBean.OrderMsgBean> list) {
        // An empty adapter marks the first page, which builds a new adapter around the list;
        // otherwise the page is appended and loadMoreComplete resets the footer so the next page
        // can be requested. Example: a first page of 10 rows creates the adapter with 10, a second
        // page of 10 appends to give 20. If the first page is empty, the data stays empty and the
        // next call builds the adapter again.
        if (msgOrderListAdapter.getData().size() == 0){
            initRecycleView(list);
        }else {
            msgOrderListAdapter.addData(list);
            msgOrderListAdapter.loadMoreComplete();
        }

    }

    /**
     * Left empty; the click handler already marks the row read and redraws it itself.
     */
    @Override
    public void itemNotifyChanged(int position) {

    }

    @Override
    public void showNetworkError() {
        // Replaces the list with the network-error layout; the recycler is passed so the layout is
        // inflated against it as parent.
        msgOrderListAdapter.setEmptyView(R.layout.common_network_error1,recycler);
    }

    @Override
    public void showLoadMoreError() {
        // Shows the adapter's load-failed footer in place of the loading footer.
        msgOrderListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Passing false keeps the end-of-list footer visible rather than removing it.
        msgOrderListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        msgOrderListAdapter.setEmptyView(R.layout.common_empty,recycler);
    }

    /**
     * Builds the data-backed adapter, attaches load-more and click handling, and only then puts it
     * on the recycler, replacing the placeholder and any state view shown on it.
     */
    private void initRecycleView(List<MsgOrderInfo.DataBean.OrderMsgBean> list) {
        msgOrderListAdapter = new MsgOrderListAdapter(R.layout.msg_order_list_item, list);
        msgOrderListAdapter.setOnLoadMoreListener(this, recycler);
        msgOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are routed by order status. EXTIMEOUT opens OrderListActivity with status
                // 2 and prIndex 1, TAKETIMEOUT with status 4 and exIndex 1, and neither marks the
                // row read. VIOLATION does nothing. Any other status marks the row read, redraws
                // it and reports the click to the presenter with the position, the item and 1.
                if (adapter.getData().get(position) instanceof MsgOrderInfo.DataBean.OrderMsgBean){
                    if("EXTIMEOUT".equals(((MsgOrderInfo.DataBean.OrderMsgBean) adapter.getData().get(position)).getOrderStatus())){
                        Bundle bundle = new Bundle();
                        bundle.putInt("status",2);
                        bundle.putInt("prIndex",1);
                        startActivity(OrderListActivity.class,bundle);
                    }else if("TAKETIMEOUT".equals(((MsgOrderInfo.DataBean.OrderMsgBean) adapter.getData().get(position)).getOrderStatus())){
                        Bundle bundle = new Bundle();
                        bundle.putInt("status",4);
                        bundle.putInt("exIndex",1);
                        startActivity(OrderListActivity.class,bundle);
                    }else if(!"VIOLATION".equals(((MsgOrderInfo.DataBean.OrderMsgBean) adapter.getData().get(position)).getOrderStatus())){
                        ((MsgOrderInfo.DataBean.OrderMsgBean) adapter.getItem(position)).setHasRead(true);
                        // notifyItemChanged re-runs convert for this position only, which hides
                        // the unread dot without rebinding the rest of the list.
                        adapter.notifyItemChanged(position);
                        mPresenter.onItemClick(position,(MsgOrderInfo.DataBean.OrderMsgBean) adapter.getItem(position),1);
                    }
                }else {
                    ((MsgOrderInfo.DataBean.OrderMsgBean) adapter.getItem(position)).setHasRead(true);
                    adapter.notifyItemChanged(position);
                    mPresenter.onItemClick(position,(MsgOrderInfo.DataBean.OrderMsgBean) adapter.getItem(position),1);
                }

            }
        });
        // From here on the recycler shows the new adapter; the placeholder built in initView is no
        // longer attached.
        recycler.setAdapter(msgOrderListAdapter);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Builds a loading view and sets it as the adapter's empty view, so it is shown only while
        // the adapter holds no rows.
        View view = View.inflate(this, R.layout.common_loading, null);
        ImageView ivLoading = view.findViewById(R.id.iv_loading);
        // DiskCacheStrategy.RESOURCE makes Glide cache the decoded resource rather than the source
        // data.
        Glide.with(this).asBitmap()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(ivLoading);
        msgOrderListAdapter.setEmptyView(view);
    }

    /**
     * Binds each order message to msg_order_list_item, choosing which detail views to show from
     * the order status; all three constructors hand straight to the base adapter.
     */
    private class MsgOrderListAdapter extends BaseCompatAdapter<MsgOrderInfo.DataBean.OrderMsgBean, BaseViewHolder> {

        public MsgOrderListAdapter(int layoutResId, List<MsgOrderInfo.DataBean.OrderMsgBean> data) {
            super(layoutResId, data);
        }

        public MsgOrderListAdapter(List<MsgOrderInfo.DataBean.OrderMsgBean> data) {
            super(data);
        }

        public MsgOrderListAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Rows are recycled, so each status branch sets the visibility of the detail views itself
         * instead of relying on the layout's defaults. The red dot uses INVISIBLE for read rows,
         * so it keeps its space and the text does not shift.
         */
        @Override
        protected void convert(BaseViewHolder helper, MsgOrderInfo.DataBean.OrderMsgBean item) {
            if (item.isHasRead()) {
                helper.getView(R.id.red).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.red).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tv_time, item.getOrderDate());
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_content, item.getContent());
            // PR_PP rows show the full detail block with tv_more placed below the remark. The
            // count text reads "1件商品" for a count of 1 and, for example, "等3件商品" for a count of 3.
            if ("PR_PP".equals(item.getOrderStatus())){
                initVisible(helper);
                ((RelativeLayout.LayoutParams)helper.getView(R.id.tv_more).getLayoutParams()).addRule(RelativeLayout.BELOW ,R.id.tv_remark);
                helper.setText(R.id.tv_more,"查看详情");
                ((TextView) helper.getView(R.id.tv_content)).setTextColor(getResources().getColor(R.color.common_c666666));
                if (item.getCount()==1){
                    helper.setText(R.id.tv_count,item.getCount() +"件商品");
                }else {
                    helper.setText(R.id.tv_count,"等"+item.getCount() +"件商品");
                }
                // An empty amount, member id, pay time or remark is formatted with a single space,
                // so the label from the string resource still shows and the recycled view keeps no
                // value from an earlier row.
                if (!TextUtils.isEmpty(item.getAmount())){
                    helper.setText(R.id.tv_amount, Html.fromHtml(mContext.getString(R.string.item_msg_order_amount,item.getAmount())));
                }else {
                    helper.setText(R.id.tv_amount,Html.fromHtml(mContext.getString(R.string.item_msg_order_amount," ")));
                }
                helper.setText(R.id.tv_sub_id,Html.fromHtml(mContext.getString(R.string.item_msg_order_sub_id,item.getSubOrderId())));
                if (!TextUtils.isEmpty(item.getMemberId())) {
                    helper.setText(R.id.tv_mem_id,Html.fromHtml(mContext.getString(R.string.item_msg_order_mem_id,item.getMemberId())));
                }else {
                    helper.setText(R.id.tv_mem_id,Html.fromHtml(mContext.getString(R.string.item_msg_order_mem_id," ")));
                }
                if (!TextUtils.isEmpty(item.getPayTime())) {
                    helper.setText(R.id.tv_pay_time, Html.fromHtml(mContext.getString(R.string.item_msg_order_pay_time,item.getPayTime())));
                }else {
                    helper.setText(R.id.tv_pay_time,Html.fromHtml(mContext.getString(R.string.item_msg_order_pay_time," ")));
                }
                if (!TextUtils.isEmpty(item.getRemark())) {
                    helper.setText(R.id.tv_remark, Html.fromHtml(mContext.getString(R.string.item_msg_order_remark,item.getRemark())));
                }else {
                    helper.setText(R.id.tv_remark,Html.fromHtml(mContext.getString(R.string.item_msg_order_remark," ")));
                }
                // Cross-fades the image in and shows ic_default until it loads; getImgSrc is
                // passed through Utils.getImageUrl before Glide loads it.
                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();

                Glide.with(mContext).load(Utils.getImageUrl(item.getImgSrc())).apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default))
                        .transition(DrawableTransitionOptions.with(factory))
                        .into(((ImageView)helper.getView(R.id.iv_img)));
            }else if ("EXTIMEOUT".equals(item.getOrderStatus())){
                initGone(helper);
                ((TextView) helper.getView(R.id.tv_content)).setTextColor(getResources().getColor(R.color.common_c999999));
                helper.setText(R.id.tv_more,"去处理");
                ((RelativeLayout.LayoutParams)helper.getView(R.id.tv_more).getLayoutParams()).addRule(RelativeLayout.BELOW ,R.id.tv_content);
                // Must come after initGone, which hides tv_more along with the detail views.
                helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            }else if ("TAKETIMEOUT".equals(item.getOrderStatus())){
                ((TextView) helper.getView(R.id.tv_content)).setTextColor(getResources().getColor(R.color.common_c999999));
                initGone(helper);
                helper.setText(R.id.tv_more,"去处理");
                ((RelativeLayout.LayoutParams)helper.getView(R.id.tv_more).getLayoutParams()).addRule(RelativeLayout.BELOW ,R.id.tv_content);
                helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            }else if ("VIOLATION".equals(item.getOrderStatus())){
                ((TextView) helper.getView(R.id.tv_content)).setTextColor(getResources().getColor(R.color.common_c999999));
                initGone(helper);
            }

        }

        /**
         * GONE frees the space of each view, so the row shrinks to its title, time and content.
         */
        private void initGone(BaseViewHolder helper) {
            helper.getView(R.id.tv_count).setVisibility(View.GONE);
            helper.getView(R.id.tv_amount).setVisibility(View.GONE);
            helper.getView(R.id.tv_sub_id).setVisibility(View.GONE);
            helper.getView(R.id.tv_mem_id).setVisibility(View.GONE);
            helper.getView(R.id.tv_pay_time).setVisibility(View.GONE);
            helper.getView(R.id.tv_remark).setVisibility(View.GONE);
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
            helper.getView(R.id.iv_img).setVisibility(View.GONE);
        }

        /**
         * Undoes initGone for the PR_PP layout; a recycled row may have been bound as a timeout or
         * violation row before.
         */
        private void initVisible(BaseViewHolder helper) {
            helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_sub_id).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_mem_id).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_pay_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_remark).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
        }
    }
}

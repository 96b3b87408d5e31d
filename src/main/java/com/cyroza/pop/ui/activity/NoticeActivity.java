/*
 * Lists system notices for the signed-in user with paging. A placeholder adapter hosts the
 * loading, empty and error views until the first page arrives; that page replaces it with a
 * data-backed adapter, and later pages are appended to it. Tapping a notice marks it read, redraws
 * that row and hands the click to the presenter. An invalid session clears the saved login and
 * opens the login screen.
 */
package com.cyroza.pop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.message.MsgNoticelInfo;
import com.cyroza.pop.contract.message.MsgNoticeContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.message.MsgNoticePresenter;

import java.util.List;

/**
 * 消息-系统通知
 */
public class NoticeActivity extends BaseMVPCompatActivity<MsgNoticeContract.MsgMailPresenter, MsgNoticeContract.IMsgNoticeModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, MsgNoticeContract.IMsgNoticeView {
    private TitleBar titlebar;
    private RecyclerView recycler;
    /**
     * Holds the placeholder adapter until initRecycleView swaps in the data-backed one; the
     * callbacks below act on whichever is current.
     */
    private NoticeListAdapter noticeListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        recycler = findViewById(R.id.recycler);
        // This placeholder has no data and no listeners, so load-more and clicks stay off until
        // the first page is shown.
        noticeListAdapter = new NoticeListAdapter(R.layout.msg_list_item);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(noticeListAdapter);
        // Requests the first page with the saved token; results come back through
        // updateContentList or the show callbacks.
        mPresenter.loadLatestList(spUtils.getToken());
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.msg_notice).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int menu) {

            }
        });
    }

    /**
     * Adds nothing to the base behaviour; the item click listener is attached in initRecycleView
     * instead.
     */
    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public BasePresenter initPresenter() {
        return MsgNoticePresenter.createPresenter();
    }

    @Override
    public void updateContentList(List<MsgNoticelInfo.DataBean.NoticeBean> list) {
        // Empty data marks the first page, which builds a new adapter; later pages are appended
        // and loadMoreComplete lets the next page be requested. An empty first page leaves the
        // data empty, so the next call builds the adapter again.
        if (noticeListAdapter.getData().size() == 0){
            initRecycleView(list);
        }else {
            noticeListAdapter.addData(list);
            noticeListAdapter.loadMoreComplete();
        }
    }

    /**
     * Left empty; the click handler redraws the tapped row itself.
     */
    @Override
    public void itemNotifyChanged(int position) {
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        View view = View.inflate(this, R.layout.common_loading, null);
        ImageView ivLoading = view.findViewById(R.id.iv_loading);
        // asGif plays the loading drawable as an animation, and the view shows only while the
        // adapter has no rows.
        Glide.with(this).asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(ivLoading);
        noticeListAdapter.setEmptyView(view);
    }

    @Override
    public void showNetworkError() {
        noticeListAdapter.setEmptyView(R.layout.common_network_error1,recycler);
    }

    @Override
    public void showLoadMoreError() {
        noticeListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Passing false keeps the end-of-list footer visible.
        noticeListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        noticeListAdapter.setEmptyView(R.layout.common_empty,recycler);
    }

    /**
     * Attaches load-more and click handling before setting the adapter, so the replacement is
     * complete when it is shown.
     */
    private void initRecycleView(List<MsgNoticelInfo.DataBean.NoticeBean> list) {
        noticeListAdapter = new NoticeListAdapter(R.layout.msg_list_item, list);
        noticeListAdapter.setOnLoadMoreListener(this, recycler);
        noticeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MsgNoticelInfo.DataBean.NoticeBean)adapter.getItem(position)).setHasRead(true);
                adapter.notifyItemChanged(position);
                mPresenter.onItemClick(position,(MsgNoticelInfo.DataBean.NoticeBean)adapter.getItem(position),1);
            }
        });
        recycler.setAdapter(noticeListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadMoreList(spUtils.getToken());
    }

    /**
     * Clears the saved session and opens the login screen through the router URI.
     */
    @Override
    public void updateToken() {
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    /**
     * Binds each notice to msg_list_item; all three constructors hand straight to the base
     * adapter.
     */
    private class NoticeListAdapter extends BaseCompatAdapter<MsgNoticelInfo.DataBean.NoticeBean, BaseViewHolder> {
        private Context context;

        public NoticeListAdapter(int layoutResId, List<MsgNoticelInfo.DataBean.NoticeBean> data) {
            super(layoutResId, data);
        }

        public NoticeListAdapter(List<MsgNoticelInfo.DataBean.NoticeBean> data) {
            super(data);
        }

        public NoticeListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MsgNoticelInfo.DataBean.NoticeBean item) {
            // setGone(id, true) shows the dot and setGone(id, false) makes it GONE, so read
            // notices lose the dot and its space.
            if(item.isHasRead()){
                helper.setGone(R.id.red, false);
            }else {
                helper.setGone(R.id.red, true);
            }
            helper.setText(R.id.tv_time, item.getSendTime());
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_content, item.getContent());
        }
    }
}

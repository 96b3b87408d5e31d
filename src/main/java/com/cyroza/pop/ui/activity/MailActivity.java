/*
 * Lists mail messages and loads them in pages. initView installs an empty adapter so that the
 * loading, empty and error views have somewhere to appear, then asks the presenter for the first
 * page. The first non-empty page replaces that adapter with one built around the data and wired
 * for load-more and item clicks. Later pages are appended to it. Tapping an item marks it read
 * locally, redraws that row, and hands the item to the presenter.
 */
package com.cyroza.pop.ui.activity;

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
import com.cyroza.pop.bean.message.MsgMailInfo;
import com.cyroza.pop.contract.message.MsgMailContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.message.MsgMailPresenter;

import java.util.List;

public class MailActivity extends BaseMVPCompatActivity<MsgMailContract.MsgMailPresenter, MsgMailContract.IMsgMailModel> implements BaseQuickAdapter.RequestLoadMoreListener, MsgMailContract.IMsgMailView {

    private int mpage = 1;
    private int totalPage;
    private TitleBar titlebar;
    private RecyclerView recycler;
    private MailListAdapter mailListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // This placeholder adapter only carries the loading, empty and error views.
        // updateContentList replaces it when data first arrives.
        mailListAdapter = new MailListAdapter(R.layout.mail_list_item);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mailListAdapter);

        mPresenter.loadLatestList(spUtils.getToken());
    }

    @Override
    public BasePresenter initPresenter() {
        return MsgMailPresenter.createPresenter();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar
                .showLeft(true)
                .setTitle(R.string.msg_mail)
                .setOnActionListener(new TitleBar.OnActionListener() {

                    @Override
                    public void onAction(int action) {

                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void updateContentList(List<MsgMailInfo.DataBean.MailBean> list) {
        // An empty adapter means no page has been shown yet. If the first result is itself empty,
        // the adapter stays empty and the next result also goes through initRecycleView.
        if (mailListAdapter.getData().size() == 0) {
            initRecycleView(list);
        } else {
            mailListAdapter.addData(list);
            // Marks the pending load-more as finished so the adapter can request again on the next
            // scroll to the end.
            mailListAdapter.loadMoreComplete();
        }
    }

    private void initRecycleView(List<MsgMailInfo.DataBean.MailBean> list) {
        // The new adapter replaces both the placeholder and its empty view. Load-more is
        // registered only here, so it starts working only after the first page has loaded.
        mailListAdapter = new MailListAdapter(R.layout.mail_list_item, list);
        mailListAdapter.setOnLoadMoreListener(this, recycler);
        mailListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MsgMailInfo.DataBean.MailBean) adapter.getItem(position)).setHasRead(true);
                adapter.notifyItemChanged(position);

                // The value 2 passed here is the same STATUS value that MsgDetailActivity treats
                // as mail.
                mPresenter.onItemClick(position, ((MsgMailInfo.DataBean.MailBean) adapter.getItem(position)), 2);
            }
        });
        recycler.setAdapter(mailListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // The outcome arrives through updateContentList, showNoMoreData or showLoadMoreError.
        mPresenter.loadMoreList(spUtils.getToken());
    }

    @Override
    public void showLoadMoreError() {
        mailListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Passing false keeps BaseQuickAdapter's end-of-list footer visible instead of removing
        // it.
        mailListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        mailListAdapter.setEmptyView(R.layout.common_empty, recycler);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // The loading view shows an animated GIF loaded by Glide. DiskCacheStrategy.RESOURCE keeps
        // the decoded resource in the disk cache.
        View loadingView = View.inflate(this, R.layout.common_loading, null);
        ImageView loadingImage = (ImageView) loadingView.findViewById(R.id.iv_loading);
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loadingImage);
        mailListAdapter.setEmptyView(loadingView);
    }

    @Override
    public void showNetworkError() {

        mailListAdapter.setEmptyView(R.layout.common_network_error1,recycler);
    }

    @Override
    public void itemNotifyChanged(int position) {
    }

    @Override
    public void updateToken() {
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    private class MailListAdapter extends BaseCompatAdapter<MsgMailInfo.DataBean.MailBean, BaseViewHolder> {
        public MailListAdapter(int layoutResId, List<MsgMailInfo.DataBean.MailBean> data) {
            super(layoutResId, data);
        }

        public MailListAdapter(List<MsgMailInfo.DataBean.MailBean> data) {
            super(data);
        }

        public MailListAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder holder, MsgMailInfo.DataBean.MailBean item) {
            // unread marker
            if (item.isHasRead()) {
                // The second argument of setGone is visibility, so the red marker shows only while
                // the mail is unread.
                holder.setGone(R.id.red, false);
            } else {
                holder.setGone(R.id.red, true);
            }
            holder.setText(R.id.tv_time, item.getSendTime());
            holder.setText(R.id.tv_content, item.getContent());
        }
    }
}

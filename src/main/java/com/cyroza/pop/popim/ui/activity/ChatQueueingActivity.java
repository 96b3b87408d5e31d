/*
 * Shows one paged list of chat-service entries. The list kind comes from the msgType query
 * parameter of the launching data URI: 1 is queueing, 2 is received sessions, and anything else is
 * messages. onCreate reads the type, sets the title and empty text from it, wires pull-to-refresh
 * and load-more, then asks the presenter for the first page. The presenter answers through the
 * view callbacks: showChatQueueingList fills or extends the adapter, while loadFailure and
 * dissLoadingView stop the spinners. mNeedRefresh is set after a successful invite or jump, and
 * makes the next onResume reload from page one.
 */
package com.cyroza.pop.popim.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.base.ui.AbsMvpActivity;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshLoadmoreListener;
import com.cyroza.pop.popim.R;
import com.cyroza.pop.popim.bean.ServiceTransListBean;
import com.cyroza.pop.popim.bean.response.InviteChatReponse;
import com.cyroza.pop.popim.bean.response.ServiceTransReceptionBean;
import com.cyroza.pop.popim.contract.ChatQueueingContract;
import com.cyroza.pop.popim.event.InviteChatEvent;
import com.cyroza.pop.popim.presenter.ChatQueueingPresenter;
import com.cyroza.pop.popim.ui.adapter.ChatQueueingAdapter;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排队中 ／会话中 ／ 广播消息  列表页面
 */
public class ChatQueueingActivity extends AbsMvpActivity<ChatQueueingContract.IChatQueueingView, ChatQueueingPresenter> implements View.OnClickListener, ChatQueueingContract.IChatQueueingView {

    private String title = "排队中";
    private String empty_content;
    /**
     * Stays 0 when the intent carries no data URI. 0 then takes the message branch in initView,
     * but it is neither 1 nor 3, so the title never shows a count.
     */
    private int type;//1表示排队中 2表示会话中
    private GCommonTitleBar titleBar;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private ChatQueueingAdapter adapter;
    private EmptyViewBox emptyView;

    /**
     * Set by inviteChatSuccess and by a successful InviteChatEvent. onResume reads and clears it,
     * so each trigger causes one reload.
     */
    private boolean mNeedRefresh;//列表是否需要刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popim_activity_chat_queueing);

        initParams();
        initView();
        initListener();

        showLoadingDialog();
        // true asks for the first page, which replaces the adapter contents. The dialog shown just
        // above is closed through dissLoadingView.
        initData(true);
    }

    private void initParams() {
        if (getIntent() == null) {
            return;
        }

        // Only the data URI is read, not extras. Integer.parseInt throws NumberFormatException
        // both for a missing parameter (null) and for non-numeric text, so either case falls back
        // to type 3.
        Uri uri = getShemeUri();
        if (uri != null) {
            try {
                type = Integer.parseInt(getQueryParameter(uri, "msgType"));
            } catch (NumberFormatException e) {
                // the message variant, whose rows the list draws as type 3
                type = 3;
            }
        }
    }

    private Uri getShemeUri() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            return intent.getData();
        }
        return null;
    }

    public String getQueryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

    private void initView() {

        // Any type other than 1 or 2, including 0 and 3, uses the message title and empty text.
        if (type == 1) {
            title = getResources().getString(R.string.popim_title_queueing);
            empty_content = getString(R.string.popim_empty_queue);
        } else if (type == 2) {
            title = getResources().getString(R.string.popim_title_received);
            empty_content = getString(R.string.popim_empty_reception);
        } else {
            title = getResources().getString(R.string.popim_title_message);
            empty_content = getString(R.string.popim_empty_message);
        }

        titleBar = findViewById(R.id.titleBar);
        titleBar.getCenterTextView().setText(title);
        titleBar.getLeftImageButton().setOnClickListener(this);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.rv_queueing_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatQueueingAdapter(this);
        recyclerView.setAdapter(adapter);

        // The empty view is built around the refresh layout, and its reload click restarts from
        // the first page.
        emptyView = new EmptyViewBox(this, smartRefreshLayout);
        emptyView.setEmptyImage(R.drawable.gt_emptyview_default);
    }

    private void initListener(){
        emptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View view) {
                initData(true);
            }
        });

        // Pull-down reloads page one (isRefresh true) and pull-up asks for the next page (false).
        // The activity keeps no page number, so paging state lives with the presenter.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                initData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(true);
            }
        });
    }

    private void initData(boolean isRefresh){
        getPresenter().loadChatQueueingList(type, isRefresh);
    }

    @Override
    public ChatQueueingPresenter createPresenter() {
        return new ChatQueueingPresenter(this, this);
    }

    @Override
    public void showChatQueueingList(boolean isRefresh, ServiceTransReceptionBean bean) {
        // Any earlier empty or no-network state is hidden before the new result is shown.
        emptyView.hideAllViews();

        if (bean.list != null && bean.list.size() > 0) {
            // Every row is stamped with this page's type, overwriting whatever the response
            // carried.
            for (ServiceTransListBean item : bean.list) {
                item.type = type;
            }
            // A refresh replaces all rows and scrolls to the top without checking hasNextPage.
            if (isRefresh) {
                adapter.setData(bean.list);

                smartRefreshLayout.finishRefresh();

                //手动让recyclerview滑到顶部
                recyclerView.scrollToPosition(0);
            } else {
                adapter.appendItems(bean.list);
                // hasNextPage 1 keeps load-more active; any other value, e.g. 0, shows the
                // no-more-data footer.
                if (bean.hasNextPage == 1) {
                    smartRefreshLayout.finishLoadmore();
                } else {
                    smartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
            }
        } else {
            // An empty refresh shows the empty view. An empty load-more only ends paging and keeps
            // the rows already shown.
            if (isRefresh) {
                emptyView.showEmptyView(empty_content);
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadmoreWithNoMoreData(0);
            }
        }

        //刷新时重新显示标题和总数
        if (isRefresh && (type == 1 || type == 3)) {
            // Only a refresh on type 1 or 3 updates the count. For example, a title of "Queueing"
            // with total 5 becomes "Queueing(5)", while a total of 0 or less restores the plain
            // title.
            titleBar.getCenterTextView().setText(bean.total <= 0 ? title : String.format("%s(%d)", title, bean.total));
        }
    }

    @Override
    public void inviteChatSuccess(InviteChatReponse reponse) {
        mNeedRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before loading, so later resumes skip the reload until something
        // sets it again.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            showLoadingDialog();
            initData(true);
        }
    }

    @Override
    public void showNoNetView() {
        emptyView.showNoNetwork();
    }

    @Override
    public void dissLoadingView() {
        dismissLoadingDialog();
    }

    @Override
    public void loadFailure(boolean isRefresh) {
        // Only the spinner for the failed direction is stopped, and the list keeps its current
        // rows.
        if(isRefresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onClick(View view) {
        int leftId = titleBar.getLeftImageButton().getId();

        if (view.getId() == leftId) {
            finish();
        }
    }

    /**
     * EventBus delivers this on the main thread. A successful jump only marks the list for reload,
     * while a failed one hands the entry to the presenter's inviteChat instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpPage(InviteChatEvent event) {
        if (event.jumpSuccess) {
            mNeedRefresh = true;
        } else {
            getPresenter().inviteChat(event.bean);
        }
    }
}

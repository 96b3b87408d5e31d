/*
 * A screen that lists system notification messages for the chat named in the launching URI.
 * onCreate builds the views first. It then runs initData only when initParam finds a usable chat
 * id and chat type, so on a bad link the presenter stays null. SystemPresenter loads the messages
 * and calls back through the IView methods here (both refreshUI overloads, showNoMore,
 * showEmptyView and showErrorView). Pull-to-refresh and the empty-view reload both pass the
 * remembered firstMsg as the anchor. Delete events from the event bus remove a row and delete the
 * message through IMSDKManager.
 */
package com.cyroza.im.business.templet;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.pullrefresh.OnRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.business.single.bean.SingleUserInfoRealm;
import com.cyroza.im.business.single.helper.SingleUserInfoHelper;
import com.cyroza.im.business.templet.system.SystemPresenter;
import com.cyroza.im.business.templet.system.adapter.ServerTempletAdapter;
import com.cyroza.im.business.templet.system.adapter.TempletAdapter;
import com.cyroza.im.business.templet.system.model.EventMsgDelete;
import com.cyroza.im.business.templet.system.model.MessageModel;
import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;
import com.cyroza.im.business.templet.system.view.IView;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.engine.event.EventProxy;
import com.tab.imlibrary.IMSDKManager;

import java.util.List;

import org.cyroza.core.base.BaseActivity;
import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Description: 系统通知消息</p>
 */
public class SystemMsgTempletActivity extends BaseActivity implements IView {

    private PullableListView messageView;
    private BaseAdapter templetAdapter;
    private TextView mTitleView;
    private EmptyViewBox emptyView;
    private SystemPresenter presenter;
    /**
     * Holds the original message of the first item in the latest batch, which becomes the anchor
     * for the next load. It is null for the first load.
     */
    private XMessage firstMsg;
    private static final int PAGE_SIZE = 20;
    private String mGroupId;
    private int mGroupChatType;
    /**
     * A value of 0 (the default, also used when businessType is missing or not a number) selects
     * TempletAdapter. Any other value selects ServerTempletAdapter.
     */
    private int mBusinessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_templet);
        initView();
        // When initParam fails, it has already shown the empty view and the presenter is never
        // created.
        if (initParam()) {
            initData();
        }
        // Registers with the event bus even when the parameters were invalid. onDestroy undoes
        // this registration.
        EventProxy.getDefault().register(this);
    }

    private void initView() {
        initTitle();
        emptyView=new EmptyViewBox(mContext,findViewById(R.id.refresh_layout));
        messageView = ((PullableListView)findViewById(R.id.lv_message));
        // Starts with no more pages. refreshUI and showNoMore update this flag later.
        messageView.setHasMore(false);
        messageView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // presenter is null only when initParam rejected the URI.
                if (presenter == null) {
                    showEmptyView();
                    return;
                }
                presenter.loadMessage(firstMsg);
            }

            @Override
            public void onLoadMore() {
            }
        });
        emptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View emptyView) {
                if (presenter == null) {
                    showEmptyView();
                    return;
                }
                presenter.loadMessage(firstMsg);
            }
        });
    }

    private void initTitle() {
        GCommonTitleBar titleBar = (GCommonTitleBar)findViewById(R.id.system_templet_title);
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int position, String text) {
                if (position == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        mTitleView = titleBar.getCenterTextView();
        // The default title depends on whether the current app id equals 8. A non-empty account
        // name from loadUserInfo replaces it later.
        mTitleView.setText(IMConfigManager.getInstance().getCurrentApp() == 8 ? "商品提醒" : "系统消息");

    }

    private void initData() {
        if (mBusinessType != 0) {
            templetAdapter = new ServerTempletAdapter(this);
        }else {
            templetAdapter = new TempletAdapter(this);
        }

        messageView.setAdapter(templetAdapter);
        presenter = new SystemPresenter(this);
        presenter.setChatId(mGroupId);
        presenter.setChatType(mGroupChatType);
        presenter.setPageSize(PAGE_SIZE);
        presenter.setBusinessType(mBusinessType);
        // A null anchor asks for the first page.
        presenter.loadMessage((XMessage)null);

        // loading Title
        SingleUserInfoHelper.getInstance().loadUserInfo(mGroupId, Constant.GroupChatType.SYSTEM.getGroupChatType(), new SubscriberResult<SingleUserInfoRealm>() {
            @Override
            public void onSuccess(SingleUserInfoRealm singleUserInfoRealm) {
                // Can run twice, first with the cached record and then with the server one. An
                // empty name keeps the current title, and errors or failures leave it unchanged.
                if (singleUserInfoRealm!=null && !TextUtils.isEmpty(singleUserInfoRealm.getAccountName())){
                    mTitleView.setText(singleUserInfoRealm.getAccountName());
                }
            }

            @Override
            public void onError(int requestCode, String errorMsg) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * p1 holds a numeric chat id and p2 holds the chat type, and both are required. The chat id is
     * turned into a group id through ImUtil for that chat type. For example, p1=100 and p2=3 give
     * getGroupId(100, 3).
     */
    private boolean initParam() {
        Uri data = getIntent().getData();
        if (data != null) {
            String chatId = SchemeUtils.getParam(data, "p1");// 1.群ID或者账户ID,调用转换方法.
            String chatType = SchemeUtils.getParam(data, "p2");// 2.chatType
            // chatType  必须不能为空  groupID和accountID 必须选择一个.
            if (!TextUtils.isEmpty(chatType) && !TextUtils.isEmpty(chatId)) {
                mGroupChatType = Integer.parseInt(chatType);
                mGroupId = ImUtil.getInstance().getGroupId(Long.parseLong(chatId),mGroupChatType);
                // Read straight from the URI query. A value that cannot be parsed leaves
                // mBusinessType at 0.
                String businessType = data.getQueryParameter("businessType");
                if (!TextUtils.isEmpty(businessType)){
                    try {
                        mBusinessType = Integer.parseInt(businessType);
                    } catch (Exception e){
                        //do nothing
                    }
                }
            } else {
                showEmptyView();
                return  false;
            }
        }else {
            showEmptyView();
            return  false;
        }
        return  true;
    }

    /**
     * Runs on the main thread. The cast requires TempletAdapter, which means businessType 0, and
     * msgDelete.position must index a current row. The message is deleted from the SDK before its
     * row is removed, and the empty view appears once the last row is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMsg(EventMsgDelete msgDelete) {
        TempletAdapter adapter = (TempletAdapter) templetAdapter;
        List<MessageModel.Message> datas = adapter.getItems();
        MessageModel.Message message= datas.get(msgDelete.position);
        IMSDKManager.getInstance().delMessage(message.originMsg);
        adapter.removeItem(msgDelete.position);
        if (templetAdapter.getCount() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void refreshUI(MessageModel model) {
        messageView.onRefreshComplete();
        if (ListUtils.isEmpty(model.messages)) {
            if (templetAdapter.getCount() == 0) {
                showEmptyView();
            }
        } else {
            emptyView.hide();
            TempletAdapter adapter = (TempletAdapter) templetAdapter;
            adapter.addMessages(model.messages);
            int position = model.messages.size();
            if (model.messages != null && model.messages.size() > 0) {
                firstMsg = model.messages.get(0).originMsg;
            }
            messageView.setSelection(position);
            messageView.setHasMore(model.hasMore);
            messageView.onLoadMoreComplete(true);
        }

    }

    @Override
    public void refreshUI(List<TempletWithPicAndLogoBean> templets) {
        messageView.onRefreshComplete();
        ServerTempletAdapter adapter = (ServerTempletAdapter) templetAdapter;
        adapter.addTemplets(templets);
        emptyView.hide();
        messageView.setSelection(templets.size());
        messageView.setHasMore(true);
    }

    @Override
    public void showNoMore(String errorMsg) {
        messageView.onRefreshComplete();
        messageView.setHasMore(false);
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showEmptyView() {
        messageView.onRefreshComplete();
        emptyView.showEmpty("暂无消息");
    }

    @Override
    public void showErrorView() {
        messageView.onRefreshComplete();
        emptyView.showError();
    }

    public void showToastMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.onStart();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // presenter is null when the launching URI was rejected, so the check avoids calling it in
        // that case.
        if(presenter != null){
            presenter.detachView();
        }
        // Matches the registration made in onCreate.
        EventProxy.getDefault().unregister(this);
        super.onDestroy();
    }
}

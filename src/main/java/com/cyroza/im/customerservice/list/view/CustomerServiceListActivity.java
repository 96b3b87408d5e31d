/*
 * Screen that shows the customer-service conversation list. It sends the user to login first if
 * needed and closes itself if login is still missing when that screen returns. It creates
 * CustomerServiceListPresenter, registers its listeners in onCreate and unregisters them in
 * onDestroy. The list is reloaded on every onResume, and presenter results arrive through
 * updateAllData into the adapter. Delete and stick events are forwarded to the presenter. On
 * destroy it also sends a message to unregister customer status and clears the shared conversation
 * cache.
 */
package com.cyroza.im.customerservice.list.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.base.ui.AbsMvpActivity;
import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.chat.chat.helper.UnRegisterCustomerStatusMsgHelper;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.conversationlist.adapter.postevent.ItemDelEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemStickEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.conversationlist.util.CustomerConversationHelper;
import com.cyroza.im.customerservice.list.contract.CustomerServiceListContract;
import com.cyroza.im.customerservice.list.presenter.CustomerServiceListPresenter;
import com.cyroza.im.customerservice.list.view.adapter.CustomerServiceListAdapter;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerServiceListActivity extends AbsMvpActivity<CustomerServiceListContract.ICustomerServiceListView, CustomerServiceListPresenter> implements CustomerServiceListContract.ICustomerServiceListView {

    private RecyclerView msgRecycleView;
    private CustomerServiceListAdapter customerServiceListAdapter;
    private Intent getIntent;
    private GCommonTitleBar titleBar;
    private View noNetView;
    private String mGroupId;
    private int mGroupChatType;
    /**
     * Request code tying the login screen launched in onCreate to the check in onActivityResult.
     */
    private final int REQUEST_CODE_LOGIN = 101;

    public static void jump(Context context) {
        Intent intent = new Intent(context, CustomerServiceListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_customer_conversation_list_activity);
        // Setup continues even when the login screen is launched. The result is handled later in
        // onActivityResult.
        if(!CurrentUserApi.isLogin()){
            IMCallbackManager.getInstance().getLoginCallBack().jumpLogin(this, REQUEST_CODE_LOGIN);
        }
        initParams();
        initView();
        presenter.registerListener();
    }

    @Override
    public CustomerServiceListPresenter createPresenter() {
        return new CustomerServiceListPresenter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initParams();
    }

    /**
     * Reads the group id from query parameter p1 and the chat type from p2. If p2 is missing or
     * not a number, the error is only logged; mGroupId is already set and mGroupChatType keeps its
     * earlier value.
     */
    protected void initParams() {
        getIntent = getIntent();
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                mGroupId = SchemeUtils.getQueryParam(uri, "p1");
                mGroupChatType = Integer.parseInt(SchemeUtils.getQueryParam(uri, "p2"));
            } catch (Exception e) {
                BDebug.d("initParams", "接收参数错误: mGroupChatType");
            }
        }
    }

    protected void initView() {
        msgRecycleView = (RecyclerView) findViewById(R.id.im_cs_list_recycleview);
        titleBar = (GCommonTitleBar) findViewById(R.id.im_cs_list_title);
        noNetView = findViewById(R.id.im_cs_list_no_net);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        msgRecycleView.setLayoutManager(mLayoutManager);//这里用线性显示 类似于listview
        msgRecycleView.setHasFixedSize(true);
        customerServiceListAdapter = new CustomerServiceListAdapter(this);
        msgRecycleView.setAdapter(customerServiceListAdapter);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the list each time the screen returns to the foreground,
        // in addition to listener-driven updates.
        initData();
    }

    private void initData() {
        presenter.loadConversationList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is checked. A user who backs out of login without signing in
        // leaves this screen closed as well.
        if (requestCode == REQUEST_CODE_LOGIN && !CurrentUserApi.isLogin()) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unRegisterListener();
        }
        //发送取消注册客服状态的消息
        XMessage xMessage = UnRegisterCustomerStatusMsgHelper.createUnRegisterStatusMessage();
        NewMessageNotifier.getInstance().sendMessage2(xMessage);
        CustomerConversationHelper.getInstance().clearAll();
    }

    @Override
    public void updateAllData(List<ConversationBaseBean> dataList) {
        customerServiceListAdapter.setData(dataList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgItemDel(ItemDelEvent e) {
        // The presenter removes the row from its own list before the adapter removes the same
        // position, which keeps both lists aligned by index.
        presenter.delItem(e);
        customerServiceListAdapter.removeItem(e.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgItemStick(ItemStickEvent e) {
        presenter.stickItem(e);
    }

}

/*
 * Shows the conversation list screen: a title bar that reflects the IM service connection, a
 * recycler list of conversations that can pull up to load more, and a bottom dialog with pin or
 * delete options on long press. A ConversationListPresenter is created the first time the fragment
 * is both visible and prepared. It loads the data and calls back through the IView methods to
 * drive the adapter, the title and the no-network bar. Clicks, long clicks, deletes and pin
 * changes from list items arrive as EventProxy events, which are received only while the fragment
 * is registered. The onStart and onResume callbacks turn that registration on and onStop turns it
 * off. Before that first initialisation mPresenter and msgAdapter are null, which is why the
 * lifecycle callbacks check mPresenter for null.
 */
package com.cyroza.im.conversationlist;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyroza.ecmall.business.bridge.im.friend.FriendBridge;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.bangke.base.IMDifferenceManager;
import com.cyroza.im.bangke.inter.ConversationListInterface;
import com.cyroza.im.base.fragment.BaseCommonFragment;
import com.cyroza.im.business.search.ui.UserAndGroupLocalSearchActivity;
import com.cyroza.im.common.bean.ConversationUpdateEvent;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.callback.IMChatListHeaderInflateCallBack;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.config.theme.IMThemeManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.adapter.ConversationListAdapter;
import com.cyroza.im.conversationlist.adapter.postevent.ItemDelEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemJumpEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemStickEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.conversationlist.presenter.ConversationListPresenter;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.conversationlist.view.IView;
import com.cyroza.im.helper.UnreadmsgUpdateHelper;
import com.cyroza.im.manager.IMManager;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.router.annotation.IFragment;
import com.cyroza.mobile.frame.util.AppUtils;
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarUtil;
import com.mx.engine.event.EventProxy;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.List;

import org.cyroza.widget.CustomDialog;
import org.cyroza.widget.xlistview.GPullRefreshRecycleView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 消息列表<br/>
 */
@IFragment(ConversationListFragment.CONVERSATION_LIST)
public class ConversationListFragment extends BaseCommonFragment implements View.OnClickListener, IView {
    public static final String CONVERSATION_LIST = "/home/ConversationListFragment";
    public static final String TAG = "ConversationListFragment";
    /**
     * Request code passed to the login callback in login(), so the host can recognise the login
     * result.
     */
    private static final int REQUEST_CODE_LOGIN = 202;
    /**
     * Pull-to-refresh wrapper around the RecyclerView that holds the conversation rows.
     */
    private GPullRefreshRecycleView msgRecycleView;
    private ConversationListAdapter msgAdapter;

    private TextView mTitleBarNewFriendNum;
    private TextView mTitleBarTitle;
    private ImageView mTitleBarLoadingView;

    private ConversationListPresenter mPresenter;
    /**
     * Tracks whether this fragment is subscribed on EventProxy. Several lifecycle paths call
     * registerEvent, and this flag keeps any of them from registering it a second time.
     */
    private boolean isEvetnRegister;

    private View noNetView;


    // 标题栏加载动画
    private ObjectAnimator anim;

    /**
     * Option lists for the long-press dialog. showDialog compares the clicked text with the
     * im_on_the_top, im_cancel_on_the_top and im_delete string resources, so an entry fires an
     * action only if its text equals one of those strings.
     */
    private String[] itemStickDel = new String[]{"置顶", "删除"};
    private String[] itemStickedDel = new String[]{"取消置顶", "删除"};
    private String[] itemDel = new String[]{"删除"};

    /**
     * Set from updateAllData. onResume re-posts the update event and resumes the presenter only
     * after this becomes true.
     */
    private boolean initSuccess; //初始化 是否完成
    /**
     * Becomes true after the first full initialisation, and selects the branch taken in
     * initData(boolean, boolean).
     */
    private boolean isInit; //是否初始化

    /**
     * Header callback set by the host. When it is null, getListenter falls back to the one from
     * IMConfigManager.
     */
    private IMChatListHeaderInflateCallBack mListenter;

    /**
     * Attaches an empty arguments Bundle, so getArguments() is non-null without any extras.
     */
    public static ConversationListFragment newInstance() {
        Bundle bundle = new Bundle();
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_conversation_list;
    }

    @Override
    protected void initView(View view) {
        msgRecycleView = (GPullRefreshRecycleView) view.findViewById(R.id.im_msg_list_recycleview);
        noNetView = view.findViewById(R.id.im_msg_list_item_no_net);
        initTitle(view);
    }

    private void initTitle(View view) {
        ImageView titleBack = (ImageView) view.findViewById(R.id.im_conversation_list_title_back);
        // The back button is visible only when the host is ConversationListActivity, whose
        // finish() onBackPressed calls.
        if (mContext instanceof ConversationListActivity) {
            titleBack.setVisibility(View.VISIBLE);
        } else {
            //如果不是消息页面独立启动，将返回按钮进行隐藏操作
            titleBack.setVisibility(View.GONE);
        }
        titleBack.setOnClickListener(this);

        //消息页搜索入口隐藏
        ImageView titleSearch = (ImageView) view.findViewById(R.id.im_conversation_list_title_search);
        // The search icon is hidden when OutConfigManager reports notices as disabled, but it
        // keeps its click listener.
        if (!OutConfigManager.getInstance().isNoticeEnabled()) {
            titleSearch.setVisibility(View.GONE);
        }
        titleSearch.setOnClickListener(this);

        ImageView titleFriend = (ImageView) view.findViewById(R.id.im_conversation_list_title_friend);
        // The friend icon's visibility follows the read-receipt flag from OutConfigManager.
        if (!OutConfigManager.getInstance().isReadReceiptEnabled()) {
            titleFriend.setVisibility(View.GONE);
        }
        mTitleBarNewFriendNum = (TextView) view.findViewById(R.id.im_conversation_list_title_friend_num);
        titleFriend.setOnClickListener(this);

        mTitleBarTitle = (TextView) view.findViewById(R.id.im_conversation_list_title_content);
        mTitleBarLoadingView = (ImageView) view.findViewById(R.id.im_conversation_list_title_loading);
        //状态栏加载
        mTitleBarLoadingView = (ImageView) view.findViewById(R.id.im_conversation_list_title_loading);

        // Sets the initial title. When the service is not connected, the "(未连接)" suffix is
        // appended. initData and updateTitleStatus replace this text later.
        boolean isConnect = IMManager.getInstance().isServiceConnected();
        BDebug.d("test title", "init title isConnect ：" + isConnect);
        String imTitle = IMConfigManager.getInstance().getConversationListTitle();
        // A null or empty configured title falls back to the built-in default title.
        if (TextUtils.isEmpty(imTitle)) {
            imTitle = "美信";
        }
        imTitle = isConnect ? imTitle : imTitle + "(未连接)";
        mTitleBarTitle.setText(imTitle);


        //设置背景
        LinearLayout headerLl = (LinearLayout) view.findViewById(R.id.im_conversation_list_header_ll);
        // The theme drawable takes priority. The gradient resource is used only when there is no
        // theme drawable and getCurrentApp() returns 6.
        boolean isSetBg = false;
        //添加主题设置背景图
        Drawable drawable = IMThemeManager.getInstance().getBackgroundDrawable();
        if (drawable != null) {
            isSetBg = true;
            headerLl.setBackground(drawable);
        }
        if (!isSetBg && IMConfigManager.getInstance().getCurrentApp() == 6) {
            headerLl.setBackgroundResource(R.drawable.im_conversation_list_gradient_bg_bb);
        }

        // 添加内边距，沉浸式时设置内边距
        int statusBarHeight = AppUtils.getStatusBarHeight(mContext);
        // Top padding equal to the status bar height keeps the header content below the status bar
        // when the activity draws behind it.
        headerLl.setPadding(0, statusBarHeight, 0, 0);



        //获取header，供外部使用
        RelativeLayout header = (RelativeLayout) view.findViewById(R.id.im_conversation_header_contenter);
        // Hands the header container to the inflate callback, if one is set, so outside code can
        // fill it.
        fillHeaderView(header);

        LinearLayout rightContenter = (LinearLayout) view.findViewById(R.id.im_conversation_list_right_contenter);
        // An optional implementation looked up per activity may add function views to the right
        // container. A null result leaves that container as it is.
        ConversationListInterface conversationListInterface =
                IMDifferenceManager.getInstance().getImpl(ConversationListInterface.class, getActivity());
        if (conversationListInterface != null) {
            conversationListInterface.addFunView(rightContenter);
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. The back, search and friend icons are the only views that
        // register this listener.
        if (view.getId() == R.id.im_conversation_list_title_back) {
            onBackPressed();
        } else if (view.getId() == R.id.im_conversation_list_title_search) {
            startActivity(new Intent(mContext, UserAndGroupLocalSearchActivity.class));
        } else if (view.getId() == R.id.im_conversation_list_title_friend) {
            //跳转到新的朋友页面
            FriendBridge.openFriendList(mContext);
        }
    }

    @Override
    protected void initData(boolean isVisibleToUser, boolean isPrepared) {
        if (isVisibleToUser && isPrepared && !isInit) {
            initData();
            isInit = true;
            // Visibility is set before listeners are registered and before refreshConversations,
            // so the presenter treats this first load as on-screen.
            mPresenter.setVisible(true);
            mPresenter.registerListeners();
            mPresenter.refreshConversations();
            boolean isConnect = IMManager.getInstance().isServiceConnected();
            BDebug.d("test title", "refresh  title isConnect ：" + isConnect);
            String imTitle = IMConfigManager.getInstance().getConversationListTitle();

            if (TextUtils.isEmpty(imTitle)) {
                imTitle = "美信";
            }
            imTitle = isConnect ? imTitle : imTitle + "(未连接)";
            mTitleBarTitle.setText(imTitle);
            registerEvent();
        } else if (isVisibleToUser && isPrepared && isInit) {
            mPresenter.setVisible(true);
            mPresenter.refreshConversations();
        } else if ((!isVisibleToUser || !isPrepared) && mPresenter != null) {
            mPresenter.setVisible(false);
        }
        // Makes the status bar translucent with dark icons on each visible pass, but only when the
        // current app id is 6.
        if (isVisibleToUser && isPrepared && IMConfigManager.getInstance().getCurrentApp() == 6) {
            StatusBarUtil.setStatusBarTranslucent(getActivity(), 0, null);
            StatusBarUtil.setStatusBarLightMode(getActivity(), true);
        }


    }






	/**
	 * Marks the presenter visible and makes sure events are subscribed. Once data has loaded, it
	 * also posts a ConversationUpdateEvent and lets the presenter resume.
	 */
	@Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.setVisible(true);
        }

        registerEvent();

        if(initSuccess){
            ConversationUpdateEvent conversationUpdateEvent = new ConversationUpdateEvent();
            EventProxy.getDefault().post(conversationUpdateEvent);
            if(mPresenter != null){
                mPresenter.onResume();
            }
        }
    }

    /**
     * Builds the list: the layout manager, then the adapter, then the presenter. The presenter
     * comes last because its callbacks go through msgAdapter. reloadFriendRequests leads, through
     * the presenter, to updateFriendRequstNum.
     */
    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        msgRecycleView.getRefreshableView().setLayoutManager(layoutManager);
        msgRecycleView.getRefreshableView().setHasFixedSize(true);
        msgAdapter = new ConversationListAdapter(mContext);
        msgRecycleView.setAdapter(msgAdapter);
        mPresenter = new ConversationListPresenter(mContext, this);
        mPresenter.reloadFriendRequests();

        // Maps the pull gestures to presenter calls. A top refresh calls presenter.onLoadMore, and
        // a bottom pull calls loadMoreConversations.
        msgRecycleView.setmRefreshListener(new GPullRefreshRecycleView.GPullRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onLoadMore();
                Log.e("ddd", "onRefreshData");
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMoreConversations();
                Log.e("ddd", "onLoadMore");
            }
        });
        // Only the bottom pull is enabled at first. enableLoadMore later switches between BOTTOM
        // and NONE.
        msgRecycleView.setPtrMode(PTRRecyclerViewProxy.PTRMode.BOTTOM);

    }

    @Override
    public void enableLoadMore(final boolean enableLoadMore) {

        // Posted to the view's queue so the UI changes run on the main thread, whichever thread
        // the presenter calls from. It also clears both the loading and the refresh indicators.
        msgRecycleView.post(new Runnable() {
            @Override
            public void run() {
                msgRecycleView.setPtrMode(enableLoadMore ? PTRRecyclerViewProxy.PTRMode.BOTTOM : PTRRecyclerViewProxy.PTRMode.NONE);
                msgRecycleView.finishLoading();
                msgRecycleView.onRefreshComplete();
            }
        });
    }

    @Override
    public void finishLoadUI() {
        // Clears both indicators on the main thread without changing which pull mode is active.
        msgRecycleView.post(new Runnable() {
            @Override
            public void run() {
                msgRecycleView.onRefreshComplete();
                msgRecycleView.finishLoading();

            }
        });
    }


    /**
     * Safe to call more than once. The flag ensures a single register, and unregisterEvent mirrors
     * this for the unregister.
     */
    private void registerEvent() {
        if (!isEvetnRegister) {
            EventProxy.getDefault().register(this);
        }
        isEvetnRegister = true;
    }

    private void unregisterEvent() {
        if (isEvetnRegister) {
            EventProxy.getDefault().unregister(this);
        }
        isEvetnRegister = false;
    }

    @Override
    public void updateFriendRequstNum(String newFriendNum) {
        ViewUtils.setNumText(mTitleBarNewFriendNum, newFriendNum);
    }

    @Override
    public void updateAllData(List<ConversationBaseBean> curConversations) {
        updateAllData(curConversations, true);
    }

    /**
     * The IView overload always passes true. Replacing the adapter data stops the loading footer
     * and then posts a ConversationUpdateEvent for other subscribers.
     */
    public void updateAllData(List<ConversationBaseBean> curConversations, boolean initSuccess) {
        Log.e("ddd", "updateAllData");
        this.initSuccess = initSuccess;
        msgRecycleView.finishLoading();
        msgAdapter.setData(curConversations);

        ConversationUpdateEvent conversationUpdateEvent = new ConversationUpdateEvent();
        EventProxy.getDefault().post(conversationUpdateEvent);
    }


    @Override
    public void showNoNetBar(boolean showNoNet) {
        noNetView.setVisibility(showNoNet ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateItem(int position) {
        Log.e("ddd", "updateItem position: " + position);
        msgAdapter.refreshItem(position);
    }

    public void updateItemWithItemData(int position, ConversationBaseBean bean) {
        Log.e("ddd", "updateItemWithItemData position: " + position);
        msgAdapter.updateItemData(position, bean);
    }

    /**
     * Swaps in the full list first, then animates a single row. When isRemove is true it refreshes
     * the row at position, otherwise it notifies an insert there.
     */
    public void updateItemWithAllDataUpdate(boolean isRemove, int position, List<ConversationBaseBean> curConversations) {
        Log.e("ddd", "updateItemWithAllDataUpdate position: " + position);

        msgAdapter.updateData(curConversations);
        if (isRemove) {
            msgAdapter.refreshItem(position);
        } else {
            msgAdapter.notifyItemInserted(position);
        }

    }

    @Override
    public void updateTitleStatus(String title, boolean showLoading) {
        mTitleBarTitle.setText(title);
        if (showLoading && anim == null) {
            initLoadingAnimation();
        }

        if (showLoading) {
            mTitleBarLoadingView.setVisibility(View.VISIBLE);
            if (anim != null) {
                anim.start();
            }
        } else {
            if (anim != null) {
                anim.cancel();
            }
            mTitleBarLoadingView.setVisibility(View.GONE);
        }
    }

    public void login() {
        IMCallbackManager.getInstance().getLoginCallBack().jumpLogin(mContext, REQUEST_CODE_LOGIN);
    }

    private void initLoadingAnimation() {
        // Rotates the title spinner 0 to 360 degrees in 1000 ms at constant speed, restarting
        // forever until updateTitleStatus cancels it.
        anim = ObjectAnimator.ofFloat(mTitleBarLoadingView, "rotation", 0F, 360F);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
    }

    //EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgItemClick(ItemJumpEvent itemJumpEvent) {
        // Item taps are forwarded to the presenter, which decides where to navigate.
        mPresenter.handleItemJump(itemJumpEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgItemLongClick(ItemEvent itemEvent) {
        // System conversations get only the delete option. Every other conversation gets a
        // two-entry list chosen by itemEvent.stick.
        if (itemEvent.groupChatType == Constant.GroupChatType.SYSTEM.getGroupChatType()) {
            showDialog(itemEvent, itemDel);
        } else {
            if (itemEvent.stick) {
                showDialog(itemEvent, itemStickDel);
            } else {
                showDialog(itemEvent, itemStickedDel);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgItemDel(ItemDelEvent itemDelEvent) {
        // The presenter handles the deletion first, then the row at the event position is removed
        // from the adapter, and finally listeners are told the unread count may have changed.
        mPresenter.handleItemDelEvent(itemDelEvent);
        msgAdapter.removeItem(itemDelEvent.position);
        //通知未读消息
        UnreadmsgUpdateHelper.getInstance().notifyUnreadCountChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgItemStick(ItemStickEvent itemStickEvent) {
        // Pin changes are left entirely to the presenter, which updates the list through the IView
        // callbacks.
        mPresenter.handleItemStick(itemStickEvent);

    }


    @Override
    public boolean onBackPressed() {
        // When hosted by ConversationListActivity, finishes that activity, then returns the base
        // class result.
        if (mContext instanceof ConversationListActivity) {
            ((ConversationListActivity) mContext).finish();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Lets the presenter release its resources before the fragment itself is destroyed.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Marks the presenter hidden and drops the event subscription, so item events are not
        // handled while the fragment is stopped. onStart reverses both steps.
        super.onStop();
        if (mPresenter != null) {
            mPresenter.setVisible(false);
        }
        unregisterEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.setVisible(true);
        }
        registerEvent();
    }

    private void fillHeaderView(RelativeLayout header) {
        // Nothing is inflated into the header when neither a set callback nor a configured one
        // exists.
        if(getListenter() != null){
            getListenter().onHeaderInflate(header);
        }
    }


    /**
     * Does nothing when items is null or empty. Otherwise it shows a cancelable bottom dialog
     * listing the items. Both pin texts go to handleItemSetting, and the delete text calls
     * handleItemEvent and then removes the row. Any click, matched or not, dismisses the dialog.
     */
    private void showDialog(final ItemEvent itemEvent, final String[] items) {
        if (items != null && items.length > 0) {
            final CustomDialog dialog = new CustomDialog(getContext(), R.style.plus_bottomDialog);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.im_conversation_actions, null, false);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final ListView lv_items = (ListView) view.findViewById(R.id.dialog_item_lv);
            CustomDialog.DialogListAdapter adapter = new CustomDialog.DialogListAdapter(getContext(), items, -1);
            lv_items.setAdapter(adapter);
            final CustomDialog.DialogListAdapter listAdapter = adapter;
            lv_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Marks the tapped entry in the dialog's adapter before the action runs.
                    listAdapter.changeView(position);
                    String text = items[position];
                    if (text.equals(getString(R.string.im_on_the_top))) {
                        mPresenter.handleItemSetting(itemEvent);
                    } else if (text.equals(getString(R.string.im_cancel_on_the_top))) {
                        mPresenter.handleItemSetting(itemEvent);
                    } else if (text.equals(getString(R.string.im_delete))) {
                        mPresenter.handleItemEvent(itemEvent);
                        msgAdapter.removeItem(itemEvent.position);
                    }
                    dialog.dismiss();
                }
            });
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager m = dialogWindow.getWindowManager();
                Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.width = (int) (d.getWidth() * 0.4); // 宽度设置为屏幕的0.4
            }
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Returns the callback given to setListenter if there is one, otherwise the callback from
     * IMConfigManager, which may also be null.
     */
    private IMChatListHeaderInflateCallBack getListenter() {
        if (mListenter == null) {
            return IMConfigManager.getInstance().getChatListHeaderInflateCallBack();
        } else {
            return mListenter;
        }
    }

    /**
     * Must be called before initView runs, because fillHeaderView reads the callback only once,
     * during title setup.
     */
    public void setListenter(IMChatListHeaderInflateCallBack listenter) {
        this.mListenter = listenter;
    }
}

/*
 * Lets the user pick one or more conversations from two pager tabs, then sends the pending content
 * or messages to them. Each tab fragment reports ticks through the shared multiSelectedListener,
 * which mirrors them into the horizontal bottom adapter; updateView then pushes that adapter's
 * list back into both fragments and refreshes the confirm button. The right title button switches
 * between the 多选 state and confirm mode, and its text is the only record of which mode is active.
 * On confirm, a dialog leads to forwardMsg, which dispatches on the extra's type or, with no
 * extra, forwards existing message ids. The listener callbacks, updateView, toggleLeftView and
 * cancelCheck call mLatelyContact and mUserAttention directly, so both fragments must have been
 * created by the pager first.
 */
package com.cyroza.im.chat.forward.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.IMModule;
import com.cyroza.im.chat.forward.adapter.FwdBtmSelectedAdapter;
import com.cyroza.im.chat.forward.bean.LatelyContactBean;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.forward.callback.IMultiSelectedListener;
import com.cyroza.im.chat.forward.listener.IMultiSelect;
import com.cyroza.im.chat.forward.utils.ChatMsgFactory;
import com.cyroza.im.chat.forward.utils.FwdUtil;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.FileParamBean;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.im.utils.NetUtils;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityChatMsgForwardBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.core.base.UIBaseActivity;

/**
 * 会话选择页
 */
@Keep
public class ChatMsgForwardActivity extends UIBaseActivity implements View.OnClickListener, FwdBtmSelectedAdapter.OnItemClickListener {

    //转发消息Id
    public static final String FORWARD_MSG_IDS = "forward_msg_ids";
    /**
     * Request code for the login screen; onActivityResult finishes this screen if the user is
     * still logged out when it returns.
     */
    private static final int REQUEST_CODE_LOGIN = 31;
    /*导航及横向列表标签等*/
    private final String[] mTitleLabel = {"最近联系", "我的好友"};
    /**
     * One entry per tab, handed to the tab layout together with mTitleLabel, so it is kept at the
     * same length as that array.
     */
    private final int[] iLabels = {0, 0};
    private ImActivityChatMsgForwardBinding oBinding;
    /**
     * These ids are read from the intent in initView and are used by forwardMsg only when
     * mForwardMsgExtra is null.
     */
    private String sForwardMsgId;
    private String sForwardGroupId;
    /**
     * The content to send, parsed from the listener_extra JSON or rebuilt from a ShareExtra; its
     * type string picks the branch in forwardMsg.
     */
    private ForwardMsgExtra mForwardMsgExtra;
    private List<String> mMsgIds;
    //左右顶部控件
    private ImageButton mBackIb;
    //面对面建群ID
    private String mFaceGroupId;
    /**
     * Shown in place of the back button while selecting; tapping it cancels the whole selection.
     */
    private TextView mLeftTv;
    private TextView mRightTv;
    private GCommonDialog mOutOfMemberDialog;
    /**
     * Prefix for the confirm dialog text: the sharing wording when a ShareExtra was passed, the
     * forwarding wording otherwise.
     */
    private String mTempTitleContent;
    //底部被选中列表
    private FwdBtmSelectedAdapter mFwdBtmSelectedAdapter;
    //最近联系回调
    private IMultiSelect mLatelyContact;
    //我的好友回调
    private IMultiSelect mUserAttention;
    /**
     * Shared by both fragments; it keeps the bottom adapter in step with their ticks, and entries
     * are matched by group id.
     */
    private IMultiSelectedListener multiSelectedListener = new IMultiSelectedListener() {

        @Override
        public void addData(Object bean) {
            // A bean of any other type still adds an item, left with empty fields.
            MultiFwdBean item = new MultiFwdBean();
            if (bean instanceof LatelyContactBean) {
                LatelyContactBean latelyContactBean = (LatelyContactBean) bean;
                item.setChatType(latelyContactBean.getGroupType());
                item.setGroupId(latelyContactBean.getGroupId());
                item.setIcon(latelyContactBean.getIcon());
                item.setName(latelyContactBean.getGroupName());
            } else if (bean instanceof UserBean) {
                UserBean res = (UserBean) bean;
                item.setIcon(res.getUserPic());
                item.setName(res.getUserName());
                // A friend's group id is derived from the numeric user id; a non-numeric id makes
                // Long.parseLong throw NumberFormatException.
                item.setGroupId(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(res.getUserId())));
                // Friends always get chat type 1, while recent contacts keep their own group type.
                item.setChatType(1);
            }
            mFwdBtmSelectedAdapter.addData(item);
            // Refreshing after the add pushes the full list back to both fragments so their ticks
            // match the bottom bar.
            updateView();
        }

        @Override
        public void remove(Object bean) {
            // Removal is by group id, so a friend must map to the same id computed in addData for
            // its entry to be found.
            if (bean instanceof LatelyContactBean) {
                LatelyContactBean latelyContactBean = (LatelyContactBean) bean;
                mFwdBtmSelectedAdapter.removeData(latelyContactBean.getGroupId());
            } else if (bean instanceof UserBean) {
                UserBean res = (UserBean) bean;
                String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(res.getUserId()));
                mFwdBtmSelectedAdapter.removeData(groupId);
            }
            updateView();
        }

        @Override
        public void outOfMember(boolean binit) {

            // A false flag does nothing; only true shows the limit dialog.
            if (binit) {
                showOutOfMemberDialog();//超出最大数量时弹窗
            }
        }
    };
    private List<MultiFwdBean> mLatelyData;

    /**
     * 最多支持9位
     */
    private void showOutOfMemberDialog() {
        // Kept in a field so its own button can dismiss it and onDestroy can close it if it is
        // still showing.
        mOutOfMemberDialog = new GCommonDialog.Builder(this)
                .setContent("最多只能选择9个会话")
                .setPositiveName("我知道了")
                .setPositiveCallBack(
                        new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                mOutOfMemberDialog.dismiss();
                            }
                        }
                ).build();
        mOutOfMemberDialog.show();
    }

    private void updateView() {
        // With 3 items the button reads 确定(3) and is enabled; with 0 it reads 确定, is disabled and
        // the bottom list is hidden.
        int size = mFwdBtmSelectedAdapter.getItemCount();
        //刷新底部View
        oBinding.selectedRv.setVisibility((size > 0) ? View.VISIBLE : View.GONE);
        //刷新header显示
        mRightTv.setText((size > 0) ? "确定" + "(" + size + ")" : "确定");
        mRightTv.setEnabled((size > 0) ? true : false);
        mRightTv.setTextColor(Color.parseColor((size > 0) ? "#B20FD3" : "#5aB20FD3"));
        //更新列表数据
        mLatelyContact.updateData(mFwdBtmSelectedAdapter.getData());
        mUserAttention.updateData(mFwdBtmSelectedAdapter.getData());
    }

    /**
     * Launches this screen for pictures: the paths go into a picture-type extra, serialized as
     * JSON under listener_extra for initView to parse back.
     */
    public static void forwardPic(Context context, List<String> path) {
        Intent intent = new Intent(context, ChatMsgForwardActivity.class);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        ForwardMsgExtra forwardMsgExtra = new ForwardMsgExtra();
        forwardMsgExtra.setType("picture");
        forwardMsgExtra.setPicList(path);
        bundle.putString("listener_extra", gson.toJson(forwardMsgExtra));
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Same launch path as forwardPic, but the onShare type makes forwardMsg send the share object
     * through sendFavorite.
     */
    public static void share(Context context, ImShareBase imShareBase) {
        Intent intent = new Intent(context, ChatMsgForwardActivity.class);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        ForwardMsgExtra forwardMsgExtra = new ForwardMsgExtra();
        forwardMsgExtra.setImShareBase(imShareBase);
        forwardMsgExtra.setType("onShare");
        bundle.putString("listener_extra", gson.toJson(forwardMsgExtra));
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The binding must exist before initView, which reads the title bar, pager and bottom list
        // from it.
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_activity_chat_msg_forward);
        initView();
        // Runs after the views are built; when logged out it opens login with REQUEST_CODE_LOGIN.
        checkIMState();

    }

    @Override
    public void initViews() {
        super.initViews();
    }

    private void initView() {

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // If listener_extra is absent, Gson.fromJson gets a null string and returns null, so
            // forwardMsg takes the message-id path unless a ShareExtra follows.
            String extas = extras.getString("listener_extra");
            sForwardMsgId = extras.getString("forward_msg_id");
            mMsgIds = extras.getStringArrayList(FORWARD_MSG_IDS);
            sForwardGroupId = extras.getString("forward_grroup_id");
            mFaceGroupId = extras.getString("im_face_group_id");
            mForwardMsgExtra = new Gson().fromJson(extas, ForwardMsgExtra.class);
            Intent intent = getIntent();
            // A ShareExtra, when present, replaces the JSON extra; shareType defaults to 1 when it
            // is absent.
            ShareExtra extra = (ShareExtra) intent.getExtras().get("shareExtra");
            int shareType = intent.getExtras().getInt("shareType", 1);
            if (extra != null) {
                ChatMsgFactory factory = new ChatMsgFactory();
                mForwardMsgExtra = factory.buildForwardMsg(extra, shareType);
            }
            mTempTitleContent = (extra != null ? "分享到" : "转发到");
            // Face-to-face group mode and sharing both use the choose-friend title; plain
            // forwarding uses the forward title.
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                oBinding.titleBar.getCenterTextView().setText(R.string.im_choose_my_friend);
            } else {
                oBinding.titleBar.getCenterTextView().setText((extra != null ? R.string.im_choose_my_friend : R.string.im_msg_forward));
            }

        } else {
            oBinding.titleBar.getCenterTextView().setText(R.string.im_msg_forward);
        }
        View v = oBinding.titleBar.getLeftCustomView();
        mBackIb = (ImageButton) v.findViewById(R.id.backIb);
        mLeftTv = (TextView) v.findViewById(R.id.leftTv);
        mRightTv = oBinding.titleBar.getRightTextView();
        // Face-to-face group mode hides the right button, so multi-select and confirm cannot be
        // reached.
        if (!TextUtils.isEmpty(mFaceGroupId)) {
            //面对面建群
            mRightTv.setVisibility(View.GONE);
        }
        //底部已选列表横向排列，设置条目间距
        LinearLayoutManager recyclerViewlayoutManager = new LinearLayoutManager(this);
        recyclerViewlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        oBinding.selectedRv.setLayoutManager(recyclerViewlayoutManager);
        // Bottom chips are laid out in a row with a 5dp gap, converted to pixels for the item
        // decoration.
        oBinding.selectedRv.addItemDecoration(new SelectFriendsRecycleProxy.SimpleItemDecoration(DensityUtils.dipTopx(this, 5.0F)));
        mFwdBtmSelectedAdapter = new FwdBtmSelectedAdapter(this);
        mFwdBtmSelectedAdapter.setOnItemClickListener(this);
        oBinding.selectedRv.setAdapter(mFwdBtmSelectedAdapter);
        if (mBackIb != null) {
            mBackIb.setOnClickListener(this);
        }
        if (mLeftTv != null) {
            mLeftTv.setOnClickListener(this);
        }
        if (mRightTv != null) {
            // The right button starts in the 多选 state; toggleRightView, toggleLeftView and
            // onBackPressed compare its text with this string to tell which mode is active.
            mRightTv.setText("多选");
            mRightTv.setOnClickListener(this);

        }
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager());

        oBinding.viewPager.setAdapter(myFragmentAdapter);//给ViewPager设置适配器

        oBinding.tabLayout.setViewPager(oBinding.viewPager, mTitleLabel, iLabels);
        oBinding.tabLayout.setCurrentItem(0);
    }

    private void toggleRightView() {
        // The first tap changes the text before calling toggleLeftView, which reads the new text
        // to decide what to show.
        if ("多选".equals(mRightTv.getText())) {
            mRightTv.setText("确定");
            mRightTv.setTextColor(Color.parseColor("#5aB20FD3"));
            toggleLeftView();
        } else {
            /*当前已选中的*/
            mLatelyData = mFwdBtmSelectedAdapter.getData();
            // An empty selection leaves confirm mode without any dialog.
            if (ListUtils.isEmpty(mLatelyData)) {
                return;
            }
            String contentStr;
            // One item gives prefix, colon, name and a question mark, with an empty name when it
            // has none; 3 items give prefix, 这3个聊天 and a question mark.
            if (mLatelyData.size() == 1) {
                String name = TextUtils.isEmpty(mLatelyData.get(0).getName()) ? "" : mLatelyData.get(0).getName();
                contentStr = mTempTitleContent + ":" + name + "?";
            } else {
                contentStr = mTempTitleContent + "这" + mLatelyData.size() + "个聊天?";
            }

            //弹出dialog
            new GCommonDialog.Builder(this)
                    .setContent(contentStr)
                    .setNegativeName("取消")
                    .setNegativeCallBack(null)
                    .setPositiveName("确定")
                    .setPositiveCallBack(
                            new GCommonDialog.PositiveCallBack() {
                                @Override
                                public void onClick(View view) {
                                    // Confirm sends to every item in mLatelyData, so no single
                                    // group id or type is passed.
                                    forwardMsg(true, null, 0);
                                }
                            }
                    ).build()
                    .show();

        }
    }

    private void toggleLeftView() {
        // Reads the text after toggleRightView changed it, so in confirm mode the back button
        // hides, the cancel text shows and both fragments enter selection mode.
        boolean isMuiltselect = "多选".equals(mRightTv.getText());
        mBackIb.setVisibility(isMuiltselect ? View.VISIBLE : View.GONE);
        mLeftTv.setVisibility(!isMuiltselect ? View.VISIBLE : View.GONE);
        mLatelyContact.selectedStatus(!isMuiltselect);
        mUserAttention.selectedStatus(!isMuiltselect);
    }

    /**
     * When online but the IM service is disconnected, sending is stopped; being offline or already
     * connected changes nothing.
     */
    private void checkIMState() {
        if ((!CurrentUserApi.isLogin())) {
            IMCallbackManager.getInstance().getLoginCallBack().jumpLogin(this, REQUEST_CODE_LOGIN);
        } else if (NetUtils.isNetworkAvailable(this)) {
            if (!IMManager.getInstance().isServiceConnected()) {
                IMManager.getInstance().stopSending();
            }
        }
    }

    private class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private SparseArray<Fragment> mapFragment = new SparseArray<>();

        MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Left empty, so the pager does not remove page fragments it would otherwise destroy.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mapFragment.get(position);
            if (fragment != null) return fragment;
            // Each new page gets the launch extras and the shared listener, and becomes the
            // activity's reference for its tab.
            switch (position) {
                case 0:
                    LatelyContactFragment latelyContactFragment = new LatelyContactFragment();
                    latelyContactFragment.setArguments(getIntent().getExtras());
                    mLatelyContact = latelyContactFragment;
                    mLatelyContact.setSelectedListener(multiSelectedListener);
                    fragment = latelyContactFragment;
                    break;
                case 1:
                    UserAttentionFragment userAttentionFragment = new UserAttentionFragment();
                    userAttentionFragment.setArguments(getIntent().getExtras());
                    mUserAttention = userAttentionFragment;
                    mUserAttention.setSelectedListener(multiSelectedListener);
                    fragment = userAttentionFragment;
                    break;
            }
            return fragment;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the two-entry title array.
            return mTitleLabel[position % mTitleLabel.length];
        }

        @Override
        public int getCount() {
            return mTitleLabel.length;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBackIb.getId()) {
            onBackPressed();
        } else if (v.getId() == mLeftTv.getId()) {
            // The cancel text clears the selection instead of leaving the screen.
            cancelCheck();
        } else if (v.getId() == mRightTv.getId()) {
            toggleRightView();
        }
    }

    /**
     * Restores the initial 多选 state by hand and empties the adapter's list directly, so updateView
     * is not called here.
     */
    private void cancelCheck() {
        mLeftTv.setVisibility(View.GONE);
        mBackIb.setVisibility(View.VISIBLE);
        mRightTv.setText("多选");
        mRightTv.setEnabled(true);
        mRightTv.setTextColor(Color.parseColor("#666666"));

        mLatelyContact.selectedStatus(false);
        mLatelyContact.clearAllSelected();

        mUserAttention.selectedStatus(false);
        mUserAttention.clearAllSelected();

        oBinding.selectedRv.setVisibility(View.GONE);
        mFwdBtmSelectedAdapter.getData().clear();
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Tapping a chip in the bottom list deselects it by group id and refreshes so the
        // fragments untick it.
        MultiFwdBean item = mFwdBtmSelectedAdapter.getData().get(pos);
        if (item == null) return;
        mFwdBtmSelectedAdapter.removeData(item.getGroupId());
        updateView();
    }

    @Override
    public void onBackPressed() {
        // In confirm mode back acts as cancel; only in the 多选 state does it leave with
        // RESULT_CANCELED.
        if ("多选".equals(mRightTv.getText())) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        } else {
            cancelCheck();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Results 10, 20 and 21 close this screen with RESULT_OK, but only when they report
            // success.
            case 10:
            case 20:
            case 21:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case REQUEST_CODE_LOGIN:
                // Returning from login while still logged out closes this screen.
                if (!CurrentUserApi.isLogin()) {
                    finish();
                }
                break;
            case 22:
                if (RESULT_OK == resultCode) {
                    // Result 22 returns an edited selection under current selected data, which
                    // replaces the adapter list before the refresh.
                    ArrayList<MultiFwdBean> forwardItems = data.getParcelableArrayListExtra("current selected data");
                    mFwdBtmSelectedAdapter.setData(forwardItems);
                    updateView();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a still-showing limit dialog before the activity goes away.
        if (mOutOfMemberDialog != null && mOutOfMemberDialog.isShowing()) {
            mOutOfMemberDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * With isMulti true it sends to each item in mLatelyData, filled by toggleRightView; with
     * false it sends to the single group id and type given. Every path ends in finish.
     */
    public void forwardMsg(boolean isMulti, String foreachGroupId, int foreachGroupType) {
        if (mForwardMsgExtra != null) {
            IMUseCase iMUseCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
            // Each extra type calls its own send method, once per target in multi mode.
            if ("picture".equals(mForwardMsgExtra.getType())) {
                if (!ListUtils.isEmpty(mForwardMsgExtra.getPicList())) {
                    if (isMulti) {
                        for (MultiFwdBean bean : mLatelyData) {
                            iMUseCase.forwardToGroups(bean.getGroupId(), bean.getChatType(), mForwardMsgExtra.getPicList(), false);
                        }
                    } else {
                        iMUseCase.forwardToGroups(foreachGroupId, foreachGroupType, mForwardMsgExtra.getPicList(), false);
                    }
                }
            } else if ("video".equals(mForwardMsgExtra.getType())) {
                int duration = mForwardMsgExtra.getLen();//视频时长
                String name = mForwardMsgExtra.getFileName();//文件名
                String path = mForwardMsgExtra.getFilePath();//文件路径
                String picPath = mForwardMsgExtra.getThumbPath();//本地封面
                // new File throws NullPointerException when the video path is null, before any Uri
                // is built.
                Uri uri = Uri.fromFile(new File(path));
                if (uri != null) {
                    if (isMulti) {
                        for (MultiFwdBean bean : mLatelyData) {
                            iMUseCase.sendVideo(bean.getGroupId(), bean.getChatType(), false, uri, duration, name, path, picPath);
                        }
                    } else {
                        iMUseCase.sendVideo(foreachGroupId, foreachGroupType, false, uri, duration, name, path, picPath);
                    }
                }
            } else if ("onShare".equals(mForwardMsgExtra.getType())) {
                if (isMulti) {
                    for (MultiFwdBean bean : mLatelyData) {
                        iMUseCase.sendFavorite(bean.getGroupId(), bean.getChatType(), mForwardMsgExtra.getImShareBase());
                    }
                } else {
                    iMUseCase.sendFavorite(foreachGroupId, foreachGroupType, mForwardMsgExtra.getImShareBase());
                }
            } else if ("merge_forward".equals(mForwardMsgExtra.getType())) {
                if (isMulti) {
                    for (MultiFwdBean bean : mLatelyData) {
                        iMUseCase.sendMergedMessage(bean.getGroupId(), bean.getChatType(), mForwardMsgExtra.getMultiFwdMsgExtra());
                    }
                } else {
                    iMUseCase.sendMergedMessage(foreachGroupId, foreachGroupType, mForwardMsgExtra.getMultiFwdMsgExtra());
                }
            } else if ("bigfile".equals(mForwardMsgExtra.getType())) {
                // In multi mode one FileParamBean is built per target and only the first path is
                // sent in a single call; the single-target branch passes the whole list.
                if (isMulti) {
                    List<FileParamBean> list = new ArrayList<>();
                    for (MultiFwdBean bean : mLatelyData) {
                        FileParamBean fileParam = new FileParamBean();
                        fileParam.setGroupid(bean.getGroupId());
                        fileParam.setGroupType(bean.getChatType());
                        fileParam.setGroupChatType(0);
                        fileParam.setSendName(CurrentUserApi.getNickName());
                        list.add(fileParam);
                    }
                    IMSDKManager.getInstance().sendFileByUser(list, mForwardMsgExtra.getPicList().get(0));//取第一个文件
                } else {
                    if (!ListUtils.isEmpty(mForwardMsgExtra.getPicList())) {
                        iMUseCase.sendToGroups(foreachGroupId, foreachGroupType, mForwardMsgExtra.getPicList());
                    }
                }
            } else if ("local_smallvideo".equals(mForwardMsgExtra.getType())) {
                if (isMulti) {
                    for (MultiFwdBean bean : mLatelyData) {
                        iMUseCase.sendLocalVideo(mForwardMsgExtra.getFilePath(), bean.getGroupId(), bean.getChatType());
                    }
                } else {
                    iMUseCase.sendLocalVideo(mForwardMsgExtra.getFilePath(), foreachGroupId, foreachGroupType);
                }
            } else if ("share_text".equals(mForwardMsgExtra.getType())) {
                if (isMulti) {
                    for (MultiFwdBean bean : mLatelyData) {
                        iMUseCase.sendMultiForward(mForwardMsgExtra.getMultiFwdMsgExtra(), bean.getGroupId(), bean.getChatType());
                    }
                } else {
                    iMUseCase.sendMultiForward(mForwardMsgExtra.getMultiFwdMsgExtra(), foreachGroupId, foreachGroupType);
                }
            }
            // RESULT_OK is set for any extra, even one whose type matches no branch.
            setResult(RESULT_OK);
        } else if (!TextUtils.isEmpty(sForwardGroupId)) {
            if (isMulti) {
                for (MultiFwdBean bean : mLatelyData) {
                    // A non-empty id list forwards each id through FwdUtil and sets RESULT_OK;
                    // otherwise the single sForwardMsgId goes through NewMessageNotifier with no
                    // result set.
                    if (!ListUtils.isEmpty(mMsgIds)) {
                        for (String msgId : mMsgIds) {
                            FwdUtil.forwardMessage(msgId, sForwardGroupId, bean.getGroupId(), bean.getChatType());
                        }
                        setResult(RESULT_OK);
                    } else {
                        NewMessageNotifier.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, bean.getGroupId(), bean.getChatType());
                    }
                }
            } else {
                if (!ListUtils.isEmpty(mMsgIds)) {
                    for (String msgId : mMsgIds) {
                        FwdUtil.forwardMessage(msgId, sForwardGroupId, foreachGroupId, foreachGroupType);
                    }
                    setResult(RESULT_OK);
                } else {
                    NewMessageNotifier.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, foreachGroupId, foreachGroupType);
                }
            }
        }
        finish();
    }

    /**
     * Single-target overload; mLatelyData is not read on this path.
     */
    public void forwardMsg(String singleGroupId, int singleGroupType) {
        forwardMsg(false, singleGroupId, singleGroupType);
    }
}

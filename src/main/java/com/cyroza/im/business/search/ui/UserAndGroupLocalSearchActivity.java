/*
 * Runs a local search that matches a typed keyword against the user's friends (by remark or
 * nickname), joined groups and chat messages, and shows each category in its own list. Each list
 * shows at most three rows, with a "see more" footer that opens a detail screen. Intent extras set
 * a mode in mCurrentType: single forward or share asks for confirmation and then sends;
 * multi-select toggles one pick in mSelectedList and returns the list as the result; send-face and
 * the default mode open a chat. The group source list is loaded in initView and the friend list is
 * requested there, and searches run only when the title bar submits. Item clicks index the result
 * lists by position, and the adapters are fed those same lists (or their first three items), so
 * the positions line up.
 */
package com.cyroza.im.business.search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.search.adapter.AddGroupListAdapter;
import com.cyroza.im.business.search.adapter.ChatsSearchListViewHolder;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.im.business.search.bean.GroupForSearchBean;
import com.cyroza.im.business.search.bean.UsersForSearchBean;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.forward.adapter.FwdUserSearchAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImUserAndGroupSearchBinding;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 本地查找-搜索单个用户、群
 */
public class UserAndGroupLocalSearchActivity extends GBaseActivity {

    /**
     * Bound once in onCreate and used for every view access afterwards.
     */
    private ImUserAndGroupSearchBinding oBinding;

    private AddGroupListAdapter addGroupListAdapter;
    private FwdUserSearchAdapter adpContactAdapter;
    private GBaseAdapter<ChatsForSearchBean> adpChats;


    /**
     * Source conversation of the message being forwarded, read from the "forward_grroup_id" extra
     * and passed as the origin to forwardMessage.
     */
    private String sForwardGroupId;   //当前消息所在groupid
    private String sForwardMsgId;     //当前消息id
    /**
     * When non-empty and no extra JSON is present, each id here is forwarded in turn on
     * confirmation.
     */
    private List<String> mMsgIds;

    /**
     * Filled by the getFriendsList callback; a search run before that callback has delivered finds
     * no friends.
     */
    private List<FriendInfoRealm>      lsUserList = new ArrayList<>();
    private List<FriendInfoRealm>      lsFilterUserList = new ArrayList<>(); //好友列表过滤结果集
    private List<UsersForSearchBean>   lsNewFilterUserList = new ArrayList<>(); //用户过滤结果集处理后的格式
    private List<GroupInfoRealm>       lsGroupList = new ArrayList<>(); //群组列表
    private List<GroupInfoRealm>       lsFilterGroupList = new ArrayList<>();  //群组过滤结果集
    private List<GroupForSearchBean>   lsNewGroupList = new ArrayList<>();  //群组过滤结果集处理后的格式
    /**
     * Maps each conversation to the number of messages matching the keyword; set to null in the
     * forward modes so the chats section is skipped.
     */
    private Map<Conversation,Long>     getCountByKeyWord = new HashMap<>();  //过滤匹配出的搜索结果
    private List<ChatsForSearchBean>   lsChatsSearch = new ArrayList<>();

    private GCommonDialog mOutOfMemberDialog ;

    /**
     * Request code for the detail screen; onActivityResult acts only on results carrying it.
     */
    public static final int MULTI_FWD_CODE = 10;
    /**
     * Selection shared with the detail screen under the key "current selected data"; the click
     * handlers keep it at no more than 9 entries.
     */
    private ArrayList<MultiFwdBean> mSelectedList;
    private String mFaceGroupId;
    /**
     * Mode string that decides what an item click does; forced to the send-face mode in onCreate
     * when a face group id is present.
     */
    private String mCurrentType;

    /**
     * Footer views are kept so that a new search can remove the old footer before adding a new
     * one, or hide it when three or fewer results remain.
     */
    private View userFooterView;
    private View groupFooterView;
    private View chatsFooterView;
    /**
     * JSON text parsed into ForwardMsgExtra only when a forward is confirmed.
     */
    private String mMsgExtra;
    private String action;
    /**
     * These three fields are written for each map entry in searchChats and read inside the load
     * callbacks, so a callback sees whatever values they hold when it runs.
     */
    private String chatGroupId;
    private int chatGroupType;
    private long chatValue;
    /**
     * Kept so that every original extra can be passed on to the detail screens.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reads the title bar and lists through it.
        oBinding = DataBindingUtil.setContentView(UserAndGroupLocalSearchActivity.this, R.layout.im_user_and_group_search);
        bundle = this.getIntent().getExtras();
        // Without extras, every mode field stays null and item clicks fall through to opening a
        // chat.
        if (bundle != null) {
            sForwardGroupId = bundle.getString("forward_grroup_id");
            sForwardMsgId = bundle.getString("forward_msg_id");
            mMsgIds = bundle.getStringArrayList("forward_msg_ids");
            mFaceGroupId = bundle.getString("im_face_group_id");
            mMsgExtra = bundle.getString("listener_extra");
            mCurrentType = bundle.getString("listener_type");
            // 多选
            mSelectedList = bundle.getParcelableArrayList("current selected data");
        }
        // A non-empty face group id overrides any listener_type value. For example, listener_type
        // "listener_type_for_share" with a face group id becomes "listener_type_for_send_face".
        if (!TextUtils.isEmpty(mFaceGroupId)) {
            mCurrentType = "listener_type_for_send_face";
        }
        initView();
    }

    private void initView() {
        // Groups are read synchronously, so they are ready for the first search; friends arrive
        // through a callback.
        lsGroupList = getMyGroupList();
        getFriendsList();

        oBinding.titleBar.getRightTextView().setText("搜索");
        oBinding.titleBar.getCenterSearchEditText().setHint("可搜索内容为：通讯录好友聊天");
        oBinding.titleBar.setListener(titleBarListener);
        // The keyboard is requested 500 ms after setup, on the timer's thread. The timer cancels
        // itself after its single run so that its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.titleBar.getCenterSearchEditText(), 0);
                timer.cancel();
            }
        }, 500);
        // 初始化搜索好友列表适配器
        adpContactAdapter = new FwdUserSearchAdapter(this);
        oBinding.lvUser.setAdapter(adpContactAdapter);
        // Only "fwd_multi_user_search" turns on the check-box style rows.
        boolean boolAdd = false;
        if ("fwd_multi_user_search".equals(mCurrentType)) {
            boolAdd = true;
        }
        adpContactAdapter.setMultiSelect(boolAdd);
        oBinding.lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes lsNewFilterUserList. The adapter shows that list or its
                // first three items, so positions 0–2 match.
                UsersForSearchBean bean = lsNewFilterUserList.get(position);
                if (bean == null) {
                    return;
                }
                if ("listener_type_for_msg_forwrad".equals(mCurrentType)) { // 单选转发
                    forward(bean);
                } else if ("listener_type_for_share".equals(mCurrentType)) {
                    forward(bean);
                } else if ("fwd_multi_user_search".equals(mCurrentType)) { // 多选
                    // Adding a new pick is refused once 9 are selected, but deselecting is still
                    // allowed. Example: with 9 selected, tapping an unselected friend shows the
                    // dialog, while tapping a selected friend removes it.
                    if (!ListUtils.isEmpty(mSelectedList) && mSelectedList.size() >= 9 && !bean.isSelected()) {
                        showOutOfMemberDialog();
                        return;
                    }
                    // Chat type 1 marks a one-to-one chat. Its group id is derived from the user
                    // id, and addData and delData match entries on that id.
                    bean.setSelected(!bean.isSelected());
                    // 待跳转转发
                    MultiFwdBean multiFwdBean = new MultiFwdBean();
                    multiFwdBean.setChatType(1);
                    multiFwdBean.setIcon(bean.getIcon());
                    String name = TextUtils.isEmpty(bean.getRemark()) ? bean.getNick() : bean.getRemark();
                    multiFwdBean.setName(name);
                    String groupId = IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId());
                    multiFwdBean.setGroupId(groupId);
                    // Both addData and delData set the result and finish, so a single tap ends
                    // this screen.
                    if (bean.isSelected()) {
                        addData(multiFwdBean);
                    } else {
                        delData(multiFwdBean);
                    }
                    adpContactAdapter.notifyDataSetChanged();
                } else if ("listener_type_for_send_face".equals(mCurrentType)) {
                    // Send-face mode opens the one-to-one chat and hands it the face group id.
                    if (!TextUtils.isEmpty(mFaceGroupId)) {
                        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId());
                        ChatActivity.start(UserAndGroupLocalSearchActivity.this, 1, groupId, mFaceGroupId);
                    }
                } else {
                    // Default mode opens the one-to-one chat derived from the user id.
                    String groupId = IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId());
                    ChatBridge.startGroupChat(UserAndGroupLocalSearchActivity.this, 1, groupId);
                }
            }});

        addGroupListAdapter = new AddGroupListAdapter(this, null);
        oBinding.lvGroup.setAdapter(addGroupListAdapter);
        // Group rows use the same multi-select rule as friend rows.
        addGroupListAdapter.setMultiSelect("fwd_multi_user_search".equals(mCurrentType) ? true : false);
        oBinding.lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes lsNewGroupList, which feeds the group adapter in the same order.
                GroupForSearchBean bean = lsNewGroupList.get(position);
                if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
                    forward(bean);
                } else if ("listener_type_for_share".equals(mCurrentType)) {
                    forward(bean);
                } else if ("fwd_multi_user_search".equals(mCurrentType)) {
                    if (!ListUtils.isEmpty(mSelectedList) && mSelectedList.size() >= 9 && !bean.isSelected()) {
                        showOutOfMemberDialog();
                        return;
                    }
                    bean.setSelected(!bean.isSelected());
                    MultiFwdBean multiFwdBean = new MultiFwdBean();
                    // Chat type 2 marks a group chat, and the group's own id is used as the
                    // selection key.
                    multiFwdBean.setChatType(2);
                    multiFwdBean.setIcon(bean.getGroupIcon());
                    multiFwdBean.setName(bean.getGroupName());
                    multiFwdBean.setGroupId(bean.getGroupId());
                    if (bean.isSelected()) {
                        addData(multiFwdBean);
                    } else {
                        delData(multiFwdBean);
                    }
                    adpContactAdapter.notifyDataSetChanged();
                } else if ("listener_type_for_send_face".equals(mCurrentType)) {
                    if (!TextUtils.isEmpty(mFaceGroupId)) {
                        ChatActivity.start(UserAndGroupLocalSearchActivity.this, 2, bean.getGroupId(), mFaceGroupId);
                    }
                } else {
                    ChatBridge.startGroupChat(UserAndGroupLocalSearchActivity.this, 2, bean.getGroupId());
                }
            }});

        // The rows of this adapter are drawn by ChatsSearchListViewHolder.
        adpChats = new GBaseAdapter<>(mContext, ChatsSearchListViewHolder.class);
        oBinding.lvChats.setAdapter(adpChats);
        oBinding.lvChats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one matching message opens the chat positioned at that message, with
                // group type 1 mapped to chat type 1 and any other type to 2. A larger count opens
                // a detail list that receives the keyword and the count.
                if(lsChatsSearch.size() > 0 && lsChatsSearch.get(position).getChatsCount() ==1){
                    if (lsChatsSearch.get(position).getGroupType() == 1) {
                        ChatBridge.startGroupChatWithMsg(UserAndGroupLocalSearchActivity.this,
                                1, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMessageId());
                    } else {
                        ChatBridge.startGroupChatWithMsg(UserAndGroupLocalSearchActivity.this,
                                2, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMessageId());
                    }
                }else{
                    UserAndGroupLocalSearchChatsDetailActivity.toSearchChatsList(UserAndGroupLocalSearchActivity.this,
                            lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getFilterStr(), lsChatsSearch.get(position).getGroupName(),
                            lsChatsSearch.get(position).getGroupPic(), lsChatsSearch.get(position).getGroupType(), lsChatsSearch.get(position).getChatsCount());
                }
            }});
    }

    private void showOutOfMemberDialog() {
        // The dialog is kept in a field so that its own positive button can dismiss it.
        mOutOfMemberDialog = new GCommonDialog.Builder(this)
                .setContent("最多只能选择9个会话")
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        mOutOfMemberDialog.dismiss();
                    }
                })
                .build();
        mOutOfMemberDialog.show();
    }

    /**
     * Reads every GroupInfoRealm row and returns the RealmResults directly as a List, so
     * searchGroup later iterates results bound to this Realm instance.
     */
    private List<GroupInfoRealm> getMyGroupList() {
        Realm imRealmInstance = IMDBHelper.getIMRealmInstance();
        imRealmInstance.beginTransaction();
        RealmResults<GroupInfoRealm> results = imRealmInstance.where(GroupInfoRealm.class).findAll();
        List<GroupInfoRealm> groupRealmList = results;
        imRealmInstance.commitTransaction();
        return groupRealmList;
    }

    /**
     * Clears all three adapters first so that stale rows never mix with new results.
     */
    private void filterData(String searchString) {
        hideSoftInputKeyboard();
        adpContactAdapter.clearData();
        addGroupListAdapter.clearData();
        adpChats.clearItems();
        //筛选关键字为空时，过滤结果为空
        if(TextUtils.isEmpty(searchString)){
            oBinding.emptyView.setVisibility(View.GONE);
            lsNewFilterUserList.clear();
            lsFilterUserList.clear();
            adpContactAdapter.clearData();
            oBinding.llUser.setVisibility(View.GONE);
            lsFilterGroupList.clear();
            lsNewGroupList.clear();
            addGroupListAdapter.clearData();
            oBinding.llGroup.setVisibility(View.GONE);
            lsChatsSearch.clear();
            adpChats.clearItems();
            oBinding.llChats.setVisibility(View.GONE);
        } else {
            // searchChats ends with listEmpty, which also reads the user and group results, so it
            // runs last to see what the other two found.
            searchUser(searchString);
            searchGroup(searchString);
            searchChats(searchString);
        }
    }

    /**
     * Shows the empty view only when friends, groups and chats all found nothing. It checks the
     * raw filter lists, which have the same sizes as the converted lists.
     */
    public void listEmpty(){
        if (ListUtils.isEmpty(lsFilterUserList) && ListUtils.isEmpty(lsFilterGroupList) && ListUtils.isEmpty(lsChatsSearch)) {
            oBinding.llResult.setVisibility(View.GONE);
            oBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            oBinding.llResult.setVisibility(View.VISIBLE);
            oBinding.emptyView.setVisibility(View.GONE);
        }
    }
    // 添加多选群
    private void addData(MultiFwdBean bean) {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        boolean isAdd = true;
        for (MultiFwdBean data : mSelectedList) {
            // Example: picking a friend whose derived group id is already selected leaves the list
            // unchanged, but the screen still returns and closes.
            if (data.getGroupId().equals(bean.getGroupId())) {
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            mSelectedList.add(bean);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data" , mSelectedList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //删除多选群
    private void delData(MultiFwdBean bean) {
        if (mSelectedList == null) {
            return;
        }
        Iterator<MultiFwdBean> iterator = mSelectedList.iterator();
        while (iterator.hasNext()) {
            MultiFwdBean cGroup = iterator.next();
            if (cGroup.getGroupId().equals(bean.getGroupId())) {
                iterator.remove();
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data" , mSelectedList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 获取好友列表
     */

    public void getFriendsList() {
        //查询用户通讯录
        FriendsManager.getInstance().queryFriends(null, new SubscriberResult<List<FriendInfoRealm>>() {

            @Override
            public void onSuccess(List<FriendInfoRealm> list) {
                lsUserList.addAll(list);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Does a case-sensitive substring match on the friend's remark and then on the nickname from
     * UserRealm. The contains check adds a friend once even when both fields match. Example:
     * keyword "an", remark "Dan" and nickname "Jane" give one entry.
     */
    public void searchUser(String keyValue) {
        lsNewFilterUserList.clear();
        lsFilterUserList.clear();
        String searchString = keyValue;
        // User profiles come from the common Realm, not the IM Realm used for groups.
        Realm realm = CommonRealmHelper.getRealm();
        for (FriendInfoRealm sus : lsUserList) {
            String remark = sus.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                if (remark.indexOf(searchString.toString()) != -1) {
                    lsFilterUserList.add(sus);
                }
            }
            // A friend with no UserRealm row can still match through its remark alone.
            UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", sus.getUserId()).findFirst();
            if (userRealm != null) {
                String nickname = userRealm.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    if (nickname.indexOf(searchString.toString()) != -1) {
                        if (!lsFilterUserList.contains(sus)) {
                            lsFilterUserList.add(sus);
                        }
                    }
                }
            }
        }
        for(int i = 0; i < lsFilterUserList.size(); i++){
            UsersForSearchBean bean = new UsersForSearchBean();
            // User ids are parsed as long; a non-numeric id throws NumberFormatException.
            bean.setUserId(Long.parseLong(lsFilterUserList.get(i).getUserId()));
            UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", lsFilterUserList.get(i).getUserId()).findFirst();
            if (userRealm != null) {
                bean.setIcon(userRealm.getUserPic());
                bean.setNick(userRealm.getNickname());
            }
            // Stores "" when there is no remark, so the multi-select click falls back to the
            // nickname for the display name.
            if(!TextUtils.isEmpty(lsFilterUserList.get(i).getRemark())){
                bean.setRemark(lsFilterUserList.get(i).getRemark());
            }else{
                bean.setRemark("");
            }
            bean.setFilter(keyValue);
            lsNewFilterUserList.add(bean);
        }
        oBinding.llUser.setVisibility(lsNewFilterUserList == null || lsNewFilterUserList.size() == 0 ? View.GONE : View.VISIBLE);
        if (!ListUtils.isEmpty(lsNewFilterUserList)) {
            // Created here so that the selection loop below always has a list to iterate.
            if (mSelectedList == null) {
                mSelectedList = new ArrayList<>();
            }
            // Recomputes each row's selected flag from scratch. A row is marked when any picked
            // entry has the group id derived from its user id, so earlier picks show as checked in
            // a new search.
            for (UsersForSearchBean forSearchBean : lsNewFilterUserList) {
                forSearchBean.setSelected(false);
                for (MultiFwdBean fwd : mSelectedList) {
                    String groupId = IMSDKManager.getInstance().getGroupIdBySuc(forSearchBean.getUserId());
                    if(fwd.getGroupId().equals(groupId)){
                        if (forSearchBean.isSelected()) continue;
                        forSearchBean.setSelected(true);
                    }
                }
            }
            List<UsersForSearchBean> datas = new ArrayList<>();
            // Only the first three rows are shown, and the footer opens the full list. Example: 5
            // matches show rows 0–2 plus the "see more friends" footer.
            if(lsNewFilterUserList.size() > 3){
                for (int i = 0; i < 3; i++) {
                    datas.add(lsNewFilterUserList.get(i));
                }
                userAddFooterView();
                adpContactAdapter.setData(datas);
            } else {
                // With three or fewer results, any old footer is hidden and collapsed by a
                // negative top padding equal to its height.
                if(userFooterView !=null) {
                    userFooterView.setVisibility(View.GONE);
                    userFooterView.setPadding(0, -userFooterView.getHeight(), 0, 0);
                }
                adpContactAdapter.setData(lsNewFilterUserList);
            }
        }
    }

    /**
     * Does a case-sensitive contains match on group names and skips groups with empty names. The
     * converted bean carries the keyword in setGroupDesc.
     */
    public void searchGroup(String keyValue) {
        lsFilterGroupList.clear();
        lsNewGroupList.clear();
        String filterString = keyValue;
        for (GroupInfoRealm gus : lsGroupList) {
            String groupName = gus.getGroupName();
            if (!TextUtils.isEmpty(groupName)) {
                if (groupName.contains(filterString)) {
                    lsFilterGroupList.add(gus);
                }
            }
        }
        for(int i = 0; i < lsFilterGroupList.size(); i++){
            GroupForSearchBean bean = new GroupForSearchBean();
            bean.setGroupName(lsFilterGroupList.get(i).getGroupName());
            bean.setGroupId(lsFilterGroupList.get(i).getGroupId());
            bean.setGroupIcon(lsFilterGroupList.get(i).getGroupIcon());
            bean.setGroupDesc(keyValue);
            lsNewGroupList.add(bean);
        }
        oBinding.llGroup.setVisibility(lsNewGroupList == null || lsNewGroupList.size() == 0 ? View.GONE : View.VISIBLE);
        // The list is never null at this point, so this block also runs with no matches and hands
        // the adapter an empty list.
        if (lsNewGroupList != null) {
            if (mSelectedList == null) {
                mSelectedList = new ArrayList<>();
            }
            for (GroupForSearchBean forSearchBean : lsNewGroupList) {
                forSearchBean.setSelected(false);
                // Marks a group row as selected when its id is already in the shared selection.
                for (MultiFwdBean fwd : mSelectedList) {
                    if(fwd.getGroupId().equals(forSearchBean.getGroupId())){
                        if (forSearchBean.isSelected()) continue;
                        forSearchBean.setSelected(true);
                    }
                }
            }
            List<GroupForSearchBean> datas = new ArrayList<>();
            // Uses the same three-row cap and footer rule as searchUser.
            if(!ListUtils.isEmpty(lsNewGroupList) && lsNewGroupList.size() > 3){
                for (int i = 0; i < 3; i++) {
                    datas.add(lsNewGroupList.get(i));
                }
                groupAddFooterView();
                addGroupListAdapter.setData(datas);
            } else {
                if(groupFooterView !=null) {
                    groupFooterView.setVisibility(View.GONE);
                    groupFooterView.setPadding(0, -groupFooterView.getHeight(), 0, 0);
                }
                addGroupListAdapter.setData(lsNewGroupList);
            }
        }
    }

    /**
     * Forward modes skip the message search. Otherwise each conversation with hits loads its
     * profile or group info, and onSuccess adds a bean to lsChatsSearch. The code after the loop
     * reads lsChatsSearch at once, so it includes only beans whose onSuccess ran before the loop
     * finished.
     */
    public void searchChats(String filterString) {
        lsChatsSearch.clear();
        if("fwd_multi_user_search".equals(mCurrentType) || "listener_type_for_msg_forwrad".equals(mCurrentType)){
            getCountByKeyWord = null;
        }else{
            getCountByKeyWord = IMSDKManager.getInstance().getCountByKeyWord(filterString);
        }

        if(getCountByKeyWord != null){
            // 遍历有相关消息的会话
            for(Map.Entry<Conversation,Long> group : getCountByKeyWord.entrySet()){
                // The callbacks read these fields rather than the loop entry.
                chatGroupId = group.getKey().getGroupId();
                chatGroupType = group.getKey().getGroupType();
                chatValue = group.getValue();
                // Group type 1 is a one-to-one chat, so its display name and picture come from the
                // other user's profile, found from the group id.
                if (group.getKey().getGroupType() == 1) {
                    long userId = ImUtil.getInstance().getUserIdByGroupId(group.getKey().getGroupId());
                    UserInfoHelper.getInstance().loadUserRealm(userId, new SubscriberResult<UserRealm>() {

                        @Override
                        public void onSuccess(UserRealm realm) {
                            ChatsForSearchBean bean = new ChatsForSearchBean();
                            bean.setGroupName(realm.getNickname());
                            bean.setGroupPic(realm.getUserPic());
                            bean.setGroupId(chatGroupId);
                            bean.setGroupType(chatGroupType);
                            // A count of 1 fetches the matching messages and uses the first for
                            // the jump ids and the preview text. A larger count shows a label
                            // instead. Example: chatValue 4 gives "4条相关记录" and chatsCount 4, and
                            // the click then opens the detail list.
                            if(chatValue > 0){
                                if(chatValue == 1){
                                    List<XMessage> messageList = IMSDKManager.getInstance().getMessageListByKeyWord(chatGroupId, filterString);
                                    bean.setMsgId(messageList.get(0).getMsgSeqId());//跳转使用
                                    bean.setMessageId(messageList.get(0).getMsgId());//跳转使用
                                    bean.setChatsNum(messageList.get(0).getMsgBody());
                                    bean.setChatsCount(1);
                                }else{
                                    bean.setChatsNum(chatValue + "条相关记录");
                                    bean.setChatsCount(chatValue);
                                }
                            }
                            lsChatsSearch.add(bean);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {

                            // On error no bean is added; only the empty-view state is refreshed.
                            listEmpty();
                        }

                        @Override
                        public void onFailure(Throwable e) {

                            listEmpty();
                        }
                    });
                } else if (group.getKey().getGroupType() == 2) {
                    GroupInfoHelper.getInstance().loadGroupInfo(group.getKey().getGroupId(), new SubscriberResult<GroupInfoBody>() {

                        @Override
                        public void onSuccess(GroupInfoBody body) {
                            ChatsForSearchBean bean = new ChatsForSearchBean();
                            String groupName = body.groupName;
                            // An empty groupName falls back to groupChatName for display.
                            bean.setGroupName(TextUtils.isEmpty(groupName) ? body.groupChatName : groupName);
                            bean.setGroupPic(body.groupIcon);
                            bean.setGroupId(chatGroupId);
                            bean.setGroupType(chatGroupType);
                            if(chatValue >0){
                                if(chatValue == 1){
                                    List<XMessage> messageList = IMSDKManager.getInstance().getMessageListByKeyWord(chatGroupId, filterString);
                                    bean.setChatsNum(messageList.get(0).getMsgBody());
                                    bean.setMsgId(messageList.get(0).getMsgSeqId());
                                    bean.setMessageId(messageList.get(0).getMsgId());//跳转使用
                                    bean.setChatsCount(1);
                                }else{
                                    bean.setChatsNum(chatValue + "条相关记录");
                                    bean.setChatsCount(chatValue);
                                }
                            }
                            lsChatsSearch.add(bean);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {

                            listEmpty();
                        }

                        @Override
                        public void onFailure(Throwable e) {

                            // Failures are handled the same way as errors: the empty view is
                            // refreshed and nothing is added.
                            listEmpty();
                        }
                    });
                }
            }
        }else{
            // 转发界面 不展示 >> 聊天记录 分组
            if(lsChatsSearch == null || lsChatsSearch.size() == 0){
                oBinding.llChats.setVisibility(View.GONE);
            }else{
                oBinding.llChats.setVisibility(View.VISIBLE);
            }

            listEmpty();
        }

        if(lsChatsSearch == null || lsChatsSearch.size() == 0){
            oBinding.llChats.setVisibility(View.GONE);
        }else{
            oBinding.llChats.setVisibility(View.VISIBLE);
        }

        // The keyword is stored on each bean for the detail screen opened from a click.
        for(int i = 0; i < lsChatsSearch.size(); i++){
            lsChatsSearch.get(i).setFilterStr(filterString);
        }

        List<ChatsForSearchBean> datas = new ArrayList<ChatsForSearchBean>();
        // Uses the same three-row cap and footer rule as the friend and group lists.
        if (!ListUtils.isEmpty(lsChatsSearch) && lsChatsSearch.size() > 3) {
            for (int i = 0; i < 3; i++) {
                datas.add(lsChatsSearch.get(i));
            }
            chatsAddFooterView();
            adpChats.replaceItems(datas);
        } else {
            if(chatsFooterView !=null) {
                chatsFooterView.setVisibility(View.GONE);
                chatsFooterView.setPadding(0, -chatsFooterView.getHeight(), 0, 0);
            }
            adpChats.replaceItems(lsChatsSearch);
        }

        // Called last so the empty view reflects all three searches.
        listEmpty();
    }


    /**
     * Removes any previous footer before adding a freshly inflated one, so repeated searches do
     * not stack footers.
     */
    private void userAddFooterView(){
        if (userFooterView != null) {
            oBinding.lvUser.removeFooterView(userFooterView);
        }
        userFooterView = LayoutInflater.from(this).inflate(R.layout.im_commom_listview_footer_tip, null, false);
        TextView tv = (TextView) userFooterView.findViewById(R.id.common_footer_tip_tv);
        tv.setText("查看更多好友");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAndGroupLocalSearchActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                // searchType 1 tells the detail screen to list friends.
                intent.putExtra("searchType", 1);
                intent.putParcelableArrayListExtra("current selected data", mSelectedList);
                intent.putExtra("listener_type", mCurrentType);
                intent.putExtra("lsFilterUserList", (Serializable) lsNewFilterUserList);//好友搜索列表
                // The original extras are added last, so they replace same-named keys set above.
                // Example: in forced send-face mode, "listener_type" goes back to the value the
                // caller sent.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                // Started for a result so that the detail screen's selection or forward outcome
                // comes back through onActivityResult.
                startActivityForResult(intent, MULTI_FWD_CODE);
            }
        });
        oBinding.lvUser.addFooterView(userFooterView);
    }

    private void groupAddFooterView(){
        if (groupFooterView != null) {
            oBinding.lvGroup.removeFooterView(groupFooterView);
        }
        groupFooterView = LayoutInflater.from(this).inflate(R.layout.im_commom_listview_footer_tip, null, false);
        TextView tv = (TextView) groupFooterView.findViewById(R.id.common_footer_tip_tv);
        tv.setText("查看更多群聊");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAndGroupLocalSearchActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                // searchType 2 tells the detail screen to list groups.
                intent.putExtra("searchType", 2);
                intent.putParcelableArrayListExtra("current selected data", mSelectedList);
                intent.putExtra("listener_type", mCurrentType);
                intent.putExtra("lsNewGroupList", (Serializable) lsNewGroupList);//群聊搜索列表
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, MULTI_FWD_CODE);
            }
        });
        oBinding.lvGroup.addFooterView(groupFooterView);
    }

    /**
     * Works like the other footers, but with searchType 3 and no selection. It is started without
     * a result because chat results only navigate.
     */
    private void chatsAddFooterView(){
        if (chatsFooterView != null) {
            oBinding.lvChats.removeFooterView(chatsFooterView);
        }

        chatsFooterView = LayoutInflater.from(this).inflate(R.layout.im_commom_listview_footer_tip, null, false);
        TextView tv = (TextView) chatsFooterView.findViewById(R.id.common_footer_tip_tv);
        tv.setText("查看更多聊天记录");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAndGroupLocalSearchActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                intent.putExtra("searchType", 3);
                intent.putExtra("lsChatsSearch", (Serializable) lsChatsSearch);
                startActivity(intent);
            }
        });
        oBinding.lvChats.addFooterView(chatsFooterView);
    }

    /**
     * The prompt text depends on the mode. Both branches target the one-to-one chat (type 1)
     * derived from the user id.
     */
    private void forward(UsersForSearchBean bean) {
        String nick = bean.getNick();
        String msg;
        if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
            msg = getString(R.string.confirm_forward_to, nick);
            showForwardDialog(msg, 1, IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId()));
        } else {
            msg = getString(R.string.im_confirm_share_to, nick);
            showForwardDialog(msg, 1, IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId()));
        }
    }

    /**
     * Same as the friend version, but with chat type 2 and the group's own id.
     */
    private void forward(GroupForSearchBean bean) {
        String groupName = bean.getGroupName();
        String msg;
        if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
            msg = getString(R.string.confirm_forward_to, groupName);
            showForwardDialog(msg, 2, bean.getGroupId());
        } else {
            msg = getString(R.string.im_confirm_share_to, groupName);
            showForwardDialog(msg, 2, bean.getGroupId());
        }
    }

    /**
     * On confirm, the parsed extra takes priority, then the batch of message ids, then the single
     * message id. Whichever path runs, the screen then returns RESULT_OK and closes. Cancel does
     * nothing beyond the dialog's own handling.
     */
    public void showForwardDialog(String message, final int chatType, final String groupId) {
        new GCommonDialog.Builder(this)
                .setContent(message)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // 通过消息对象转发消息
                        ForwardMsgExtra extra = new Gson().fromJson(mMsgExtra, ForwardMsgExtra.class);
                        if (extra != null) {
                            IMUseCase imuc = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);

                            // Pictures are sent only when the list is non-empty. An unrecognised
                            // type sends nothing, but the screen still returns and closes.
                            if ("picture".equals(extra.getType())) { // 批量分享图片
                                if (!ListUtils.isEmpty(extra.getPicList())) {
                                    imuc.forwardToGroups(groupId, chatType, extra.getPicList(), false);
                                }
                            } else if ("video".equals(extra.getType())) {  //video
                                int len = extra.getLen();
                                String fileName = extra.getFileName();
                                String filePath = extra.getFilePath();
                                String thumbPath = extra.getThumbPath();
                                // The video is sent as a file Uri together with its length, name,
                                // path and thumbnail.
                                Uri uri = Uri.fromFile(new File(filePath));
                                if (uri != null) {
                                    imuc.sendVideo(groupId, chatType, false, uri, len, fileName, filePath, thumbPath);
                                }
                            } else if("onShare".equals(extra.getType())){ // 分享
                                imuc.sendFavorite(groupId, chatType, extra.getImShareBase());
                            } else if ("merge_forward".equals(extra.getType())) { // 合并转发
                                imuc.sendMergedMessage(groupId, chatType, extra.getMultiFwdMsgExtra());
                            }
                        } else if (!ListUtils.isEmpty(mMsgIds)) { // 批量转发
                            for (String item : mMsgIds) {
                                NewMessageNotifier.getInstance().forwardMessage(item, sForwardGroupId, groupId, chatType);
                            }
                            setResult(Activity.RESULT_OK);
                        } else { // 单发转发
                            NewMessageNotifier.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, groupId, chatType);
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                })
                .build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screens started with MULTI_FWD_CODE are handled.
        if (requestCode == MULTI_FWD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                // On RESULT_OK the detail screen's updated selection replaces the local one and is
                // passed straight up to this screen's caller.
                mSelectedList = data.getParcelableArrayListExtra("current selected data");
                intent.putParcelableArrayListExtra("current selected data", mSelectedList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else if (resultCode == UserAndGroupLocalSearchDetailActivity.FWD_RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if(resultCode == RESULT_CANCELED){
                // Cancelling there also closes this screen, with no result set.
                finish();
            }
        }
    }

    /**
     * Handles the title bar actions: search, clear and back.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String content) {
            switch (action) {
                // The right-hand text and keyboard submit both search. Blank input only shows a
                // toast. The untrimmed text is searched, so "  ab " matches with its spaces.
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    CharSequence searchString = oBinding.titleBar.getCenterSearchEditText().getText();
                    if(!TextUtils.isEmpty(searchString.toString().trim())){
                        filterData(searchString.toString());
                        hideSoftInputKeyboard();
                    }else{
                        GCommonToast.show(mContext, "请输入搜索内容");
                    }
                    break;
                // Re-runs the filter with the current text. With empty text, filterData hides
                // every section.
                case GCommonTitleBar.ACTION_SEARCH_DELETE:
                    filterData(oBinding.titleBar.getCenterSearchEditText().getText().toString());
                    break;
                //返回
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
                    break;
            }
        }
    };
}

/*
 * Lists a group's members so the user can pick one person, either to @-mention in a chat or to
 * become the new group owner, depending on the activitySource extra. onCreate starts a GMemberTask
 * load that calls back into localData or updateData, where convertData turns GroupMemberRealm rows
 * into NewGroupMember items for the adapter and getIndexArray rebuilds the letter side bar. In
 * parallel, functionGroup fetches group info asynchronously into groupChatType and
 * groupInfoLoaded, and owner selection reads both. A pick is handed back to the caller through
 * setResult and finish, either directly or forwarded from a search activity in onActivityResult.
 */
package com.cyroza.im.business.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.business.group.adapter.GMembersAdapter;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.view.activity.SearchMemberAltActivity;
import com.cyroza.im.business.group.view.activity.SearchMemberOwnerActivity;
import com.cyroza.im.common.utils.DataUtil;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;
import org.cyroza.widget.xlistview.XListView;

public class GMembersActivity extends GBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GMemberTask.OnUpdateUIListener2<GroupMemberRealm>,
        GCommonTitleBar.OnTitleBarListener, SideBarNew.OnTouchingLetterChangedListener {

    /**
     * Request code for the @-mention search screen; onActivityResult forwards any non-null data it
     * returns to this activity's caller as RESULT_OK.
     */
    public static final int REQ_CODE_FOR_AT = 100;

    // @群成员
    public static final int ACTIVITY_CHATTING = 0;
    /**
     * Screen mode, ACTIVITY_CHATTING or ACTIVITY_SELECT_NEW_GROUP_OWNER; it decides the title,
     * which members convertData keeps, what a row tap does and which search activity opens.
     */
    private int ACTIVITY_SOURCE = ACTIVITY_CHATTING;
    // 选择新群主 群成员列表
    public static final int ACTIVITY_SELECT_NEW_GROUP_OWNER = 1;
    // 选择新群主
    public static final int REQ_CODE_FOR_OWNER = 101;

    /**
     * Never null after onCreate: a missing or empty extra becomes "".
     */
    private String mGroupId;
    private GMemberTask mGMemberTask;
    private GMembersAdapter mGMembersAdapter;
    private XListView mLvMember;
    private SideBarNew mSideBar;
    /**
     * Written only by functionGroup's success callback, so it stays 0 until a group info load
     * succeeds.
     */
    private int groupChatType;
    /**
     * Set once a group info load succeeds and never reset; owner selection refuses taps until
     * then, so 0 in groupChatType is not mistaken for a loaded value.
     */
    private boolean groupInfoLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_group_gmembers);

        mGroupId = getIntent().getStringExtra("groupId");
        if (TextUtils.isEmpty(mGroupId)) {
            mGroupId = "";
        }
        // Without the extra the mode stays ACTIVITY_CHATTING.
        if (getIntent().hasExtra("activitySource")) {
            ACTIVITY_SOURCE = getIntent().getIntExtra(
                    "activitySource",
                    ACTIVITY_CHATTING);
        }


        TextView mFloatingHeader = (TextView) findViewById(R.id.floating_header);
        GCommonTitleBar mTitleBar = (GCommonTitleBar) findViewById(R.id.title_bar);
        EditText mEtSearch = (EditText) findViewById(R.id.et_search_edit);
        mLvMember = (XListView) findViewById(R.id.lv_group_members);
        mSideBar = (SideBarNew) findViewById(R.id.sidebar);

        if (mTitleBar != null) {
            TextView mTitleText = mTitleBar.getCenterTextView();
            // The title and the back-button listener are set only for the two known modes; any
            // other activitySource value leaves both unset.
            if (ACTIVITY_SOURCE == ACTIVITY_CHATTING) {
                mTitleText.setText("选择要提醒的人");
                mTitleBar.setListener(this);
            } else if (ACTIVITY_SOURCE == ACTIVITY_SELECT_NEW_GROUP_OWNER) {
                mTitleText.setText("选择新群主");
                mTitleBar.setListener(this);
            }
        }

        if (mEtSearch != null) {
            // The search box cannot focus or take typing, so a tap reaches onClick and opens a
            // separate search activity rather than the keyboard.
            mEtSearch.setFocusable(false);
            mEtSearch.setInputType(InputType.TYPE_NULL);
            mEtSearch.setOnClickListener(this);
        }

        if (mSideBar != null) {
            mSideBar.setTextView(mFloatingHeader);
        }

        // The member list is loaded once by GMemberTask, so the list's pull-to-refresh and
        // load-more are switched off.
        mLvMember.setPullRefreshEnable(false);
        mLvMember.setPullLoadEnable(false);

        mGMembersAdapter = new GMembersAdapter();
        mLvMember.setAdapter(mGMembersAdapter);

        // This activity is the GMemberTask listener, so the load answers through localData,
        // updateData or noUpdate.
        mGMemberTask = new GMemberTask(this, mGroupId);
        mGMemberTask.loadGMembers(this);
        mLvMember.setOnItemClickListener(this);
        mSideBar.setOnTouchingLetterChangedListener(this);

        // Starts the group info load early so groupChatType is usually ready before the user taps
        // a member; the returned value is ignored here.
        functionGroup();

    }

    @Override
    public void onClicked(View v, int buttonIndex, String buttonName) {
        switch (buttonIndex) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                this.finish();
                break;
        }

    }

    /**
     * Builds display items in the input order, skipping any member whose user id translateToUser
     * cannot resolve (it returns null), and adds the remark name from FriendInfoHelper.
     */
    private List<NewGroupMember> convertData(List<GroupMemberRealm> members) {
        List<NewGroupMember> temp = new ArrayList<>();

        for (GroupMemberRealm member : members) {
            NewGroupMember item = new NewGroupMember();

            UserRealm realm = mGMemberTask.translateToUser(member.getUserId());

            if (realm == null) {
                continue;
            }

            item.setGroupNickName(member.getGroupNickname());
            item.setUserName(realm.getNickname());
            item.setId(realm.getUserId());
            item.setUserPic(realm.getUserPic());
            item.setStatus(2);
            item.setUsertType(realm.getUsertType());

            String remarkName = FriendInfoHelper.getInstance().getRemark(
                    item.getId());
            item.setRemarkName(remarkName);

            // When choosing a new owner the current user is left out, so the list holds only
            // possible successors; in @ mode everyone stays, and a tap on yourself is refused
            // later instead.
            if (ACTIVITY_SOURCE == ACTIVITY_SELECT_NEW_GROUP_OWNER) {
                if (!CurrentUserApi.isCurrentUser(item.getId())) {//不显示自己
                    temp.add(item);
                }
            } else {
                temp.add(item);
            }
        }

        return temp;
    }

    /**
     * Both load callbacks do the same work: rebuild the side bar index from the converted list,
     * then replace the adapter rows with it.
     */
    @Override
    public void localData(List<GroupMemberRealm> members) {
        if (mGMembersAdapter == null) {
            mGMembersAdapter = new GMembersAdapter();
        }

        List<NewGroupMember> temp = convertData(members);

        mSideBar.setIndexArray(getIndexArray(temp));
        mGMembersAdapter.setMembers(temp);
    }

    @Override
    public void updateData(List<GroupMemberRealm> members) {
        if (mGMembersAdapter == null) {
            mGMembersAdapter = new GMembersAdapter();
        }

        List<NewGroupMember> temp = convertData(members);

        mSideBar.setIndexArray(getIndexArray(temp));
        mGMembersAdapter.setMembers(temp);
    }

    @Override
    public void noUpdate() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards a member picked in the @-mention search as if it had been tapped here; a null
        // result is ignored and this screen stays open.
        switch (requestCode) {
            case REQ_CODE_FOR_AT:
                if (data != null) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }
        // Checked by result code, not request code, so a new owner chosen in the owner search
        // (which also finishes with 30001) reaches the caller with the same code and data the
        // confirm dialog here uses.
        if (resultCode == 30001) {
            if (data == null) {
                return;
            }
            setResult(30001, data);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NewGroupMember item = (NewGroupMember) parent.getAdapter().getItem(
                position);
        if (ACTIVITY_SOURCE == ACTIVITY_CHATTING) {
            // Rows without an id are ignored in @ mode.
            if (item.getId() == null || item.getId().length() == 0) {
                return;
            }
            String myUserId = CurrentUserApi.getUserId();
            if (myUserId.equals(item.getId())) {
                GCommonToast.show(this, "不能@自己");
                return;
            }
            Intent data = new Intent();
            data.putExtra("at_user", item);
            setResult(Activity.RESULT_OK, data);
            finish();

        } else if (ACTIVITY_SOURCE == ACTIVITY_SELECT_NEW_GROUP_OWNER) {

            // Each tap starts a fresh group info load but receives the groupChatType already
            // stored, since the new load finishes later.
            int groupChatTypes = functionGroup();
            // Until a load has succeeded, groupChatType would still read 0, so the tap is refused
            // with a retry message.
            if (!groupInfoLoaded) {
                GCommonToast.show(this, "群信息加载中，请稍后重试");
                return;
            }
            Log.d("groupChatTypes111", "" + groupChatTypes);
            // For group type 0 only members with user type 0 can be chosen; a tap on any other
            // member does nothing. Group types other than 0 and 2 also do nothing.
            if (groupChatTypes == 0) {
                if (item.getUsertType() == 0) {
                    // Long.valueOf needs the member id to be a decimal number, or it throws
                    // NumberFormatException.
                    String username = DataUtil.getDisplayName(this, mGroupId,
                            Long.valueOf(item.getId()));
                    new GCommonDialog.Builder(getContext())
                            .setContent(
                                    "确定选择" + username
                                            + "为新群主，你将自动放弃群主身份。")
                            .setPositiveName("确定")
                            .setNegativeName("取消")
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

                                @Override
                                public void onClick(View v) {
                                    GMembersActivity context = (GMembersActivity) GMembersActivity.this.getContext();
                                    Intent data = new Intent();
                                    data.putExtra("newGroupOwnerId", String.valueOf(item.getId()));
                                    data.putExtra("newGroupOwnerNickName",
                                            item.getUserName());
                                    // The user type passed back matches the type this branch
                                    // required, 0 here and 1 in the type 2 branch.
                                    data.putExtra("ownerUserType", 0);
                                    context.setResult(30001,
                                            data);
                                    context.finish();
                                }
                            }).build().show();
                }

            } else if (groupChatTypes == 2) {
                // In type 2 groups a user type 0 member is rejected with a toast; every other user
                // type gets the confirm dialog.
                if (item.getUsertType() == 0) {
                    Log.d("groupChatTypes111", "" + groupChatTypes);
                    GCommonToast.show(this, "请您选择其他员工为群主！");
                } else {
                    String username = DataUtil.getDisplayName(this, mGroupId,
                            item.getId());
                    new GCommonDialog.Builder(getContext())
                            .setContent(
                                    "确定选择" + username
                                            + "为新群主，你将自动放弃群主身份。")
                            .setPositiveName("确定")
                            .setNegativeName("取消")
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

                                @Override
                                public void onClick(View v) {
                                    GMembersActivity context = (GMembersActivity) GMembersActivity.this.getContext();
                                    Intent data = new Intent();
                                    data.putExtra("newGroupOwnerId", String.valueOf(item.getId()));
                                    data.putExtra("newGroupOwnerNickName",
                                            item.getUserName());
                                    data.putExtra("ownerUserType", 1);
                                    context.setResult(30001,
                                            data);
                                    context.finish();
                                }
                            }).build().show();
                }

            }
        }
    }

    // Starts an asynchronous group info load and returns the last known group chat type
    private int functionGroup() {
        // Asynchronous: the callbacks run after this method has returned, so the value returned
        // below comes from an earlier successful load, or 0 if none has succeeded yet.
        GroupInfoHelper.getInstance().loadGroupInfo(mGroupId, new SubscriberResult<GroupInfoBody>() {
            @Override
            public void onSuccess(GroupInfoBody groupInfoBody) {
                groupChatType = groupInfoBody.groupChatType;
                groupInfoLoaded = true;
            }

            // Errors and failures leave groupChatType and groupInfoLoaded unchanged, so owner
            // selection keeps asking the user to retry.
            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

        return groupChatType;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Jumps the list to the first row whose header starts with the touched letter; -1 means no
        // member has that header, so the list stays put.
        int position = mGMembersAdapter.findPositionByHeader(s.charAt(0));
        if (position != -1)
            mLvMember.setSelection(position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_search_edit) {
            Intent searchIntent;
            // Hands the adapter's current members to the search screen, so search covers only what
            // has loaded; the cast needs getMembers to return an ArrayList of Parcelable items.
            if (ACTIVITY_SOURCE == ACTIVITY_CHATTING) {
                searchIntent = new Intent(this, SearchMemberAltActivity.class);
                searchIntent.putParcelableArrayListExtra("groupMember",
                        (ArrayList<? extends Parcelable>) mGMembersAdapter.getMembers());
                searchIntent.putExtra("action", 1001);
                startActivityForResult(searchIntent, REQ_CODE_FOR_AT);
            }

            else if (ACTIVITY_SOURCE == ACTIVITY_SELECT_NEW_GROUP_OWNER) {
                searchIntent = new Intent(this, SearchMemberOwnerActivity.class);
                searchIntent.putParcelableArrayListExtra("groupMember",
                        (ArrayList<? extends Parcelable>) mGMembersAdapter.getMembers());
                searchIntent.putExtra("action", 1001);
                // Passes the stored group type, which is still 0 if the group info load has not
                // yet succeeded.
                searchIntent.putExtra("groupChatTypes", groupChatType);
                startActivityForResult(searchIntent, REQ_CODE_FOR_OWNER);
            }
        }

    }

    /**
     * Collects each distinct header once, then sorts them alphabetically with "#" pushed last,
     * e.g. members headed B, #, A, B give A, B, #.
     */
    private String[] getIndexArray(List<NewGroupMember> dataset) {
        List<String> headers = new ArrayList<String>();
        for (NewGroupMember data : dataset) {
            if (!headers.contains(data.getHeader()))
                headers.add(data.getHeader());
        }
        Collections.sort(headers, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // "#" always sorts last
                if ("#".equals(lhs)) {
                    return 1;
                } else if ("#".equals(rhs)) {
                    return -1;
                }
                return lhs.compareTo(rhs);
            }
        });

        return headers.toArray(new String[headers.size()]);
    }

}

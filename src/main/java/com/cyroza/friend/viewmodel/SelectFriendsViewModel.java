/*
 * Backs a friend picker: it loads the local friend list, sorts it into lettered sections, lets the
 * user check friends and returns the chosen ones to the calling activity. The static
 * CommonConstants.mode picks both the loader that onCreate runs and the action taken when the
 * title bar reports that the user is done. The items list is the shared state: loaders rebuild it,
 * taps and bus events toggle its checked flags, and the recycler and title-bar proxies are told of
 * each add or removal so their selection views follow it. The proxies, and in the label and
 * publish modes the existing-user list, must be set through their setters before onCreate, which
 * wires the listeners and starts loading.
 */
package com.cyroza.friend.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.cyroza.meixin.utils.CommonConstants;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleBridge;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleInfoBean;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleLabelBean;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleSelectLabelParam;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.friend.EntityConvertUtils;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.event.FriendsSelectChangeEvent;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.friend.ui.SelectFriendsActivity;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.router.RouteSubscribe;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.common.R;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFriendsViewModel extends GBaseLifecycleViewModel {

    private final static String TAG = SelectFriendsViewModel.class.getName();

    /**
     * Used only as a scroll target and list holder; setUpProxy turns pull-to-refresh off.
     */
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private SelectFriendTitleBarProxy titleBarProxy;
    private SelectFriendsRecycleProxy recyclerProxy;
    /**
     * User id that translateData pre-checks; it only has an effect if set before the friend list
     * loads.
     */
    private long selectId;
    private boolean isLimitCount;//是否限制选择数量
    private String groupId;//群id
    /**
     * Full loaded friend records behind getSearchAddData; translateData copies into this list,
     * while the two exit loaders replace the reference with the loaded list itself.
     */
    private List<FriendInfoRealm> friends = new ArrayList<>();//好友数据
    private boolean showDefaultView = true;
    /**
     * Rows in display order after sorting and shield filtering; rebuilt in place with clear and
     * addAll, so callers holding getItems keep a live view.
     */
    private List<SelectFriendViewBean> items = new ArrayList<>();
    /**
     * Starts at 0, so in permission-select mode every check is refused until setMaxCount supplies
     * a real limit.
     */
    private int maxCount;//最大选择数量
    /**
     * In the label and publish modes the loaders call contains on this list without a null check,
     * so it must be set before onCreate.
     */
    private List<String> exitUser;//已存在用户
    private List<String> mShieldIdList;// 要屏蔽的好友列表
    private int mValidate = 1;

    public int getValidate() {
        return mValidate;
    }

    public void setValidate(int validate) {
        this.mValidate = validate;
    }

    /**
     * Scans items for the first row whose first letter equals the touched letter; because items
     * are sorted, that row starts the section. If no row has that letter, for example because
     * shield filtering removed the whole section, nothing scrolls.
     */
    public void onSideBarTouch(String word) {
        int position = -1;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            String upString = items.get(i).getFirstLetter();
            if (TextUtils.equals(word, upString)) {
                position = i;
                break;
            }

        }
        // The list position is the item index plus two, so a match at index 5 scrolls to position
        // 7.
        if (position != -1) {
            //使用scrollToPositionWithOffset是将索引直接放到顶部显示
            ptrRecyclerViewProxy.scrollToPositionWithOffset(position + 2, 0);
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSelectId(long id) {
        selectId = id;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpProxy dereferences both proxies, so setProxy and setTitleProxy must be called
        // before this point.
        setUpProxy();

        // In any other mode nothing is loaded here, and items stays empty.
        if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select) {//隐私权限
            initCreateData();
        } else if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_label_select) {//创建标签
            initCreateAndExitData();
        } else if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_select) {//发朋友圈
            initCreatePrivateAndExitData();
        }

    }

    /**
     * Loader for label creation; a null result or an error leaves the rows as they were, because
     * both failure callbacks do nothing.
     */
    private void initCreateAndExitData() {
        FriendsManager.getInstance().queryLocalFriends(new SubscriberResult<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friendInfos) {
                if (friendInfos != null) {
                    translateExitData(friendInfos, exitUser);
                }
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Same query as the label loader, but routed to translatePrivateExitData, which also locks the
     * current user's row.
     */
    private void initCreatePrivateAndExitData() {
        FriendsManager.getInstance().queryLocalFriends(new SubscriberResult<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friendInfos) {
                if (friendInfos != null) {
                    translatePrivateExitData(friendInfos, exitUser);
                }
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Loader for permission mode; unlike the other two, its result pre-checks selectId and the
     * exit users instead of locking them.
     */
    private void initCreateData() {
        FriendsManager.getInstance().queryLocalFriends(new SubscriberResult<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friendInfos) {
                if (friendInfos != null) {
                    translateData(friendInfos);
                }
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * In delete mode the placeholder stays visible even when there are rows; otherwise it shows
     * only while items is empty, for example when every friend was shielded.
     */
    public int getDefaultViewVisibility() {
        if (showDefaultView) {
            if (CommonConstants.mode != CommonConstants.SelectMode.delete) {
                return items.size() == 0 ? View.VISIBLE : View.GONE;
            }
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    private void translateData(List<FriendInfoRealm> friendInfos) {
        String lastLetter = "";
        // Sorting first keeps rows with the same letter together, which the header test and the
        // side bar index depend on; the caller's list is sorted in place.
        Collections.sort(friendInfos, comparator);
        items.clear();
        this.friends.clear();
        // friends keeps every loaded record, shielded ones included, because the filtering below
        // only touches items.
        this.friends.addAll(friendInfos);

        getAllLetters(friendInfos);

        for (FriendInfoRealm friendInfo : friendInfos) {
            SelectFriendViewBean selectFriendItemViewModel = new SelectFriendViewBean(friendInfo);
            // A header shows only when the letter differs from the previous row: letters A, A, B
            // give true, false, true.
            selectFriendItemViewModel.setShowLetter(!TextUtils.equals(selectFriendItemViewModel.getFirstLetter(), lastLetter));
            lastLetter = selectFriendItemViewModel.getFirstLetter();
            // The matching row is checked and pushed to both proxies right away, so it appears
            // selected before any tap.
            if (selectId == selectFriendItemViewModel.getUserId()) {
                selectFriendItemViewModel.setChecked(true);
                recyclerProxy.addSelectedFriend(selectFriendItemViewModel);
                titleBarProxy.notifyFriendAdded();
            }
            items.add(selectFriendItemViewModel);
        }
        // Filtering runs after headers were assigned, and translateExitUser runs after filtering,
        // so a shielded exit user is never checked.
        filterShieldUser();
        translateExitUser(exitUser);
        notifyChange();
    }

    /**
     * Orders rows by first letter ascending, then rows with an empty or null letter, then '#' rows
     * last; TextUtils.isEmpty treats null as empty. Example: B, '#', empty, A sorts to A, B,
     * empty, '#'.
     */
    private Comparator<FriendInfoRealm> comparator = new Comparator<FriendInfoRealm>() {
        @Override
        public int compare(FriendInfoRealm o1, FriendInfoRealm o2) {
            if ("#".equals(o1.getFirstLetter()) && "#".equals(o2.getFirstLetter())) {
                return 0;
            }
            if ("#".equals(o1.getFirstLetter()) && !"#".equals(o2.getFirstLetter())) {
                return 1;
            }
            if (!"#".equals(o1.getFirstLetter()) && "#".equals(o2.getFirstLetter())) {
                return -1;
            }
            if (TextUtils.isEmpty(o1.getFirstLetter())) {
                return TextUtils.isEmpty(o2.getFirstLetter()) ? 0 : 1;
            }
            if (TextUtils.isEmpty(o2.getFirstLetter())) {
                return -1;
            }
            return o1.getFirstLetter().compareTo(o2.getFirstLetter());
        }
    };

    /**
     * 传递所有字母给Activity，以便绘制字母列表
     */
    private void getAllLetters(List<FriendInfoRealm> friendInfos) {
        // Letters are collected in sorted order without duplicates, so the side bar lists them in
        // the same order as the sections; empty and '#' entries are kept.
        List<String> letters = new ArrayList<>();
        for (FriendInfoRealm friendInfo : friendInfos) {
            if (!letters.contains(friendInfo.getFirstLetter())) {
                letters.add(friendInfo.getFirstLetter());
            }
        }
        // Only a SelectFriendsActivity receives the index; any other context gets no side bar
        // letters.
        if (getContext() instanceof SelectFriendsActivity) {
            ((SelectFriendsActivity) getContext()).setIndexArray(letters);
        }
    }

    /**
     * The long user ids are turned into strings; locked rows that are not checked are left out.
     */
    public ArrayList<String> getSelectedIds() {
        ArrayList<String> result = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if (item.isChecked()) {
                result.add(String.valueOf(item.getUserId()));
            }
        }
        return result;
    }

    /**
     * Toggles the first row with this user id. In permission mode it then recounts all checked
     * rows; if the count now exceeds maxCount, the toggle is undone, every unchecked row is
     * flagged over limit and a toast is shown, and the proxies are not told. Example: with
     * maxCount 3 and three rows checked, checking a fourth gives 4 > 3, so it is reverted. An
     * unknown id or an empty list changes nothing.
     */
    public void setAddSelect(long userId) {
        if (items.size() > 0) {
            for (final SelectFriendViewBean item : items) {
                if (item.getUserId() == userId) {
                    if (item.isChecked()) {
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                    }
                    if(CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select) {
                        int count = getCheckedCount();
                        if (count > maxCount) {//如果超出最大限制数量，不能添加
                            item.setChecked(false);
                            setItemLimit();
                            Resources resources = getContext().getResources();
                            String msg = resources.getString(R.string.friend_selected_limited);
                            GCommonToast.show(getContext(), msg);
                            return;
                        }
                    }
                    // The proxies hear of the change only after it has passed the limit check.
                    if (item.isChecked()) {
                        recyclerProxy.addSelectedFriend(item);
                        titleBarProxy.notifyFriendAdded();
                    } else {
                        recyclerProxy.removeSelectedFriend(item);
                        titleBarProxy.notifyFriendRemoved();
                    }
                    notifyChange();
                    return;
                }
            }
        }
    }

    public ArrayList<NewGroupMember> getSearchAddData() {
        // Converts the full loaded friend list, shielded friends included, not just the visible
        // rows.
        return (ArrayList<NewGroupMember>) EntityConvertUtils.convertToGroupMembers(friends);
    }

    private void setUpProxy() {
        // Also registers the delete and finish listeners that are declared at the end of the
        // class.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        recyclerProxy.setDeleteSelectedListener(listener);
        titleBarProxy.setGroupChatListener(createListener);

    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    /**
     * Returns the live list, not a copy; the loaders change it in place.
     */
    public List<SelectFriendViewBean> getItems() {
        return items;
    }
    public void setProxy(SelectFriendsRecycleProxy selectFriendsRecycleProxy) {
        this.recyclerProxy = selectFriendsRecycleProxy;
    }

    public void setTitleProxy(SelectFriendTitleBarProxy selectFriendTitleBarProxy) {
        this.titleBarProxy = selectFriendTitleBarProxy;
    }

    /**
     * 被选中 or取消被选中
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChangeEvent(FriendsSelectChangeEvent selectChangeEvent) {
        // The limit check counts checked rows, so it relies on changeItem already having its new
        // checked state. In permission mode an excess is undone by unchecking the row and flagging
        // the others over limit, and the proxies are left untouched.
        SelectFriendViewBean changeItem = selectChangeEvent.getFriend();
        FriendsSelectChangeEvent.Type type = selectChangeEvent.getType();
        if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select) {
            int count = getCheckedCount();
            if (count > maxCount) {//如果超出最大限制数量，不能添加
                changeItem.setChecked(false);
                setItemLimit();
                return;
            }
        }
        // Clears the over-limit flag on every row once a change is accepted, removals included.
        for (SelectFriendViewBean bean : items) {
            bean.setOverLimitCount(false);
        }

        // Any type other than add is handled as a removal.
        if (type == FriendsSelectChangeEvent.Type.add) {
            recyclerProxy.addSelectedFriend(changeItem);
            titleBarProxy.notifyFriendAdded();
        } else {
            recyclerProxy.removeSelectedFriend(changeItem);
            titleBarProxy.notifyFriendRemoved();
        }
        notifyChange();

    }

    @RouteSubscribe(uri = "finish_select_friends")
    public void finishAct(Bundle bundle) {
        // Lets other pages close this picker through the router; when the context is not an
        // Activity it does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 询问是否将选中好友保存为标签
     */
    private void showCreateLabelDialog() {
        // Positive saves the selection as a label through the label page; negative returns the
        // selection to the caller directly.
        Resources resources = getContext().getResources();
        new GCommonDialog.Builder(getContext())
                .setContent(resources.getString(R.string.friend_selected_create_tag_hint))
                .setPositiveName(resources.getString(R.string.friend_selected_create_tag_create))
                .setNegativeName(resources.getString(R.string.friend_selected_create_tag_ignore))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        saveSelectedFriendsIntoTag();
                    }
                }).setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
            @Override
            public void onClick(View view) {
                returnSelectedFriends();
            }
        }).build().show();
    }

    /**
     * 将选中好友带入标签选择页
     */
    private void saveSelectedFriendsIntoTag() {
        // Includes both checked rows and locked existing rows, so the label holds the whole group;
        // the picker stays open while the label page runs with request code 1021.
        FriendCircleLabelBean savedLable = new FriendCircleLabelBean();
        savedLable.setFriends(translateFriendCircleDynamic());
        FriendCircleSelectLabelParam param = new FriendCircleSelectLabelParam();
        param.selectPageType = 0;
        param.friendCircleLabelBena = savedLable;
        FriendCircleBridge.openSelectLabel(getContext(), param, 1021);

    }

    private void returnSelectedFriends() {
        // The result carries checked and locked rows; the casts below require getContext to be an
        // Activity.
        Intent data = new Intent();
        data.putParcelableArrayListExtra("key_selected_friends_list", translateDynamic());
        Log.d(TAG, "mFriendsSelected = "+translateDynamic());
        ((Activity) getContext()).setResult(1021, data);
        ((Activity) getContext()).finish();
    }

    /**
     * 发布私密动态选择好友返回
     */
    private void returnPrivateSelectedFriends() {
        // Unlike returnSelectedFriends, only checked rows are returned, so locked rows such as the
        // current user are left out.
        Intent data = new Intent();
        data.putParcelableArrayListExtra("key_selected_friends_list", translateSelectDynamic());

        Log.d(TAG, "mFriendsSelected = "+translateDynamic());
        ((Activity) getContext()).setResult(1021, data);
        ((Activity) getContext()).finish();
    }

    /**
     * Copies id, nick, remark and icon from each row that is checked or cannot be selected; the
     * order follows items, so the result stays sorted by letter.
     */
    private ArrayList<FriendInfoBean> translateDynamic() {
        ArrayList<FriendInfoBean> DynamicFriends = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if(item.isChecked() || !item.isCanSelect()){//已选中或者已添加,都填充到标签中
                FriendInfoBean bean = new FriendInfoBean();
                bean.setUserId(item.getUserId());
                bean.setNick(item.getNick());
                bean.setRemark(item.getRemark());
                bean.setIcon(item.getIcon());
                DynamicFriends.add(bean);
            }

        }
        return DynamicFriends;
    }

    /**
     * 返回全部选中好友  动态标签返回
     */
    private ArrayList<FriendCircleInfoBean> translateFriendCircleDynamic() {
        // Same rows and fields as translateDynamic, built as FriendCircleInfoBean for the label
        // page.
        ArrayList<FriendCircleInfoBean> DynamicFriends = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if(item.isChecked() ||! item.isCanSelect()){//已选中或者已添加,都填充到标签中
                FriendCircleInfoBean bean = new FriendCircleInfoBean();
                bean.setUserId(item.getUserId());
                bean.setNick(item.getNick());
                bean.setRemark(item.getRemark());
                bean.setIcon(item.getIcon());
                DynamicFriends.add(bean);
            }

        }
        return DynamicFriends;
    }

    /**
     * 返回全部选中好友  动态发布返回
     */
    private ArrayList<FriendInfoBean> translateSelectDynamic() {
        // Checked rows only, in display order.
        ArrayList<FriendInfoBean> DynamicFriends = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if(item.isChecked()){//已选中
                FriendInfoBean bean = new FriendInfoBean();
                bean.setUserId(item.getUserId());
                bean.setNick(item.getNick());
                bean.setRemark(item.getRemark());
                bean.setIcon(item.getIcon());
                DynamicFriends.add(bean);
            }

        }
        return DynamicFriends;
    }

    private void filterShieldUser() {
        // Only the three friend-circle modes filter; other modes keep every row. With no shield
        // list set, the rebuild copies all rows back unchanged.
        if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select
                || CommonConstants.mode == CommonConstants.SelectMode.dynamic_label_select
                || CommonConstants.mode == CommonConstants.SelectMode.dynamic_select) {//隐私权限、标签、发布动态
            //过滤屏蔽用户
            String userId;
            List<SelectFriendViewBean> filterData = new ArrayList();
            for (SelectFriendViewBean item : items) {
                // Ids are compared in string form, so the shield list must hold decimal user id
                // strings, for example "42" for id 42.
                userId = String.valueOf(item.getUserId());
                if (mShieldIdList != null && mShieldIdList.contains(userId)) {
                    continue;
                }
                filterData.add(item);
            }
            items.clear();
            items.addAll(filterData);
        }
    }

    /**
     * 将已经被添加的用户置灰，并且不可再操作
     */
    private void translateExitData(List<FriendInfoRealm> friendInfoRealms, List<String> exitId) {
        // Rebuilds rows for label creation: users already present stay visible but cannot be
        // selected, no row is pre-checked, and selectId is ignored.
        items.clear();
        // friends now refers to the loaded list, which the sort below reorders in place.
        friends = friendInfoRealms;

        Collections.sort(friendInfoRealms, comparator);

        getAllLetters(friendInfoRealms);

        String lastLetter = "";

        for (FriendInfoRealm friendInfoRealm : friendInfoRealms) {
            SelectFriendViewBean selectFriendViewModel = new SelectFriendViewBean(friendInfoRealm);
            selectFriendViewModel.setShowLetter(!TextUtils.equals(selectFriendViewModel.getFirstLetter(), lastLetter));
            lastLetter = selectFriendViewModel.getFirstLetter();
            selectFriendViewModel.setCanSelect(!exitId.contains(friendInfoRealm.getUserId()));
            items.add(selectFriendViewModel);

        }
        filterShieldUser();
        notifyChange();
    }

    private void translatePrivateExitData(List<FriendInfoRealm> friendInfoRealms, List<String> exitId) {
        items.clear();
        friends = friendInfoRealms;

        Collections.sort(friendInfoRealms, comparator);

        getAllLetters(friendInfoRealms);

        String lastLetter = "";

        for (FriendInfoRealm friendInfoRealm : friendInfoRealms) {
            SelectFriendViewBean selectFriendViewModel = new SelectFriendViewBean(friendInfoRealm);
            selectFriendViewModel.setShowLetter(!TextUtils.equals(selectFriendViewModel.getFirstLetter(), lastLetter));
            lastLetter = selectFriendViewModel.getFirstLetter();
            // The current user's row is always locked, whether or not it appears in exitId.
            if (CurrentUserApi.isCurrentUser(friendInfoRealm.getUserId())) {//自己默认添加
                selectFriendViewModel.setCanSelect(false);
            } else {
                selectFriendViewModel.setCanSelect(!exitId.contains(friendInfoRealm.getUserId()));
            }
            items.add(selectFriendViewModel);
        }
        filterShieldUser();
        notifyChange();
    }

    /**
     * 将已存在的用户设为选中
     */
    public void translateExitUser(List<String> exitUser) {
        // Matching uses the string form of the long user id, so id 42 matches "42"; each matching
        // row is checked and pushed to both proxies, and the title bar is notified once per match.
        if (ListUtils.isEmpty(items) || ListUtils.isEmpty(exitUser)) {
            return;
        }
        for (SelectFriendViewBean item : items) {
            if (exitUser.contains(String.valueOf(item.getUserId()))) {
                item.setChecked(true);
                recyclerProxy.addSelectedFriend(item);
                titleBarProxy.notifyFriendAdded();
            }
        }
        notifyChange();
    }

    public void setExitUser(List<String> exitUser) {
        this.exitUser = exitUser;
    }

    public List<String> getShieldIdList() {
        return mShieldIdList;
    }

    public void setShieldIdList(List<String> shieldIdList) {
        this.mShieldIdList = shieldIdList;
    }

    /**
     * 设置最大选择数目
     */
    public void setMaxCount(int max) {
        maxCount = max;
        // Only Integer.MAX_VALUE counts as no limit; any other value, however large, counts as
        // limited and stops onFinish from offering to save a label.
        isLimitCount = (max != Integer.MAX_VALUE);
    }

    public int getCheckedCount() {
        // Walks every row on each call, so every limit check costs time linear in the number of
        // friends.
        int count = 0;
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean bean : items) {
                if (bean.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    public void setItemLimit() {
        // Flags every unchecked row so the list can show it as blocked; checked rows keep their
        // flag as it was.
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean bean : items) {
                if (!bean.isChecked()) {
                    bean.setOverLimitCount(true);
                }
            }
        }
        notifyChange();
    }

    public void setAddMembersItemLimit() {
        // Same sweep as setItemLimit, but it sets the separate add-members flag, which onDelete
        // clears on every row.
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean bean : items) {
                if (!bean.isChecked()) {
                    bean.setAddMembersOverLimitCount(true);
                }
            }
        }
        notifyChange();
    }

    /**
     * 完成选择后的处理
     */

    private SelectFriendTitleBarProxy.GroupChatListener
            createListener = new SelectFriendTitleBarProxy.GroupChatListener() {
        // In permission mode with no limit, a non-empty selection brings up the offer to save it
        // as a label before returning; a limited or empty selection returns at once. Modes other
        // than the three friend-circle ones do nothing on finish.
        @Override
        public void onFinish() {
            if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select) {//隐私权限
                if (!isLimitCount) {//无限制
                    if (getCheckedCount() > 0) {
                        showCreateLabelDialog();
                        return;
                    } else {
                        returnSelectedFriends();
                    }
                } else {
                    returnSelectedFriends();
                }
            } else if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_label_select) {//创建标签
                returnSelectedFriends();
            } else if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_select) {//发朋友圈
                returnPrivateSelectedFriends();
            }
        }
    };


    /**
     * 选择之后删除
     */
    private SelectFriendsRecycleProxy.DeleteSelectedListener listener = new SelectFriendsRecycleProxy.DeleteSelectedListener() {
        // Unchecks every row with the removed user's id and clears its over-limit flag, and clears
        // the add-members flag on all rows; over-limit flags on other rows stay set until the next
        // accepted change. The proxies are updated once, whether or not any row matched.
        @Override
        public void onDelete(SelectFriendViewBean bean) {
            for (SelectFriendViewBean item : items) {
                if (item.getUserId() == bean.getUserId()) {
                    item.setChecked(false);
                    notifyChange();
                    item.setOverLimitCount(false);
                }
                item.setAddMembersOverLimitCount(false);
            }
            recyclerProxy.removeSelectedFriend(bean);
            titleBarProxy.notifyFriendRemoved();
        }
    };

}

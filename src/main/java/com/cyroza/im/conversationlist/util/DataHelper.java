/*
 * Keeps one process-wide helper holding the conversation list's in-memory state: conversation
 * beans by group id, a blocked-group set saved as JSON in IM preferences, one page callback per
 * group, and statuses that arrive before a page exists. getInstance builds the helper, whose init
 * loads the blocked set and subscribes to service-status changes from the router's ImInterface. A
 * change for a held conversation is merged into that conversation's extra JSON, saved and pushed
 * to the page callback. Otherwise it waits in statusCache until registerCallback or
 * popCachedStatus takes it. buildNoticeText turns a JSON group notice into a display sentence,
 * resolving names through Realm friend remarks and group nicknames.
 */
package com.cyroza.im.conversationlist.util;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.ServiceStatusInfo;
import com.cyroza.im.common.utils.format.GsonUtils;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.bean.GroupNoticeBean;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.helper.GroupUpdateHelper;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.sdk.ImSDKManager;
import com.cyroza.im.sputils.IMSpUtil;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mobile.frame.router.GRouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataHelper {

    /**
     * Static, so it is shared by every caller and is not tied to the instance. It is filled from
     * preferences in init and only grows through addBlackGroup; nothing here removes entries.
     */
    private static final Set<String> blackGroups = new HashSet<>();

    /**
     * Volatile, so the double-checked getInstance hands other threads a helper whose init has
     * already finished.
     */
    private static volatile DataHelper instance;

    /**
     * Keyed by group id. getConversations returns this live map itself, so callers' changes alter
     * the helper's state directly.
     */
    private Map<String, ConversationBean> conversations = new HashMap<>();

    private DataHelper() {
    }

    public Map<String, ConversationBean> getConversations() {
        return conversations;
    }

    public static DataHelper getInstance() {
        if (instance == null) {
            synchronized (DataHelper.class) {
                if (instance == null) {
                    // init runs before the helper is published, so no thread sees an instance
                    // without its blocked groups loaded or its status listener registered.
                    DataHelper helper = new DataHelper();
                    helper.init();
                    instance = helper;
                }
            }
        }

        return instance;
    }

    /**
     * One page callback per group id; registering again for the same group replaces the earlier
     * one.
     */
    private Map<String, ImInterface.CustomeCallback> callbacks = new HashMap<>();
    /**
     * Holds only the newest status per group that arrived while no conversation bean was held for
     * it. registerCallback or popCachedStatus consumes an entry, and a later live delivery for
     * that group deletes it.
     */
    private Map<String, ServiceStatusInfo> statusCache = new HashMap<>();

    public void init() {
        //本地缓存黑名单数据
        loadBlackGroups();

        // If the service is not available, no listener is registered and no status updates ever
        // reach this helper.
        ImInterface imInterface = (ImInterface) GRouter.getInstance().navigationService("im/getUnreadCount");
        if (imInterface != null) {
            imInterface.registerCustomeCallback(new ImInterface.CustomeCallback() {
                @Override
                public void onServiceStatusChange(final ServiceStatusInfo serviceStatusInfo) {
                    // A status without a group id cannot be matched to a conversation or callback,
                    // so it is dropped.
                    if (serviceStatusInfo == null || TextUtils.isEmpty(serviceStatusInfo.getGroupId())) {
                        return;
                    }
                    Log.e("ddd", "ddd serviceStatusInfo :mGroupID " + serviceStatusInfo.getGroupId() + " ---- " + serviceStatusInfo.getServiceStatusTitle());
                    // A status is applied at once only when a bean for the group is held. Its
                    // fields are merged into the Conversation's extra JSON, replacing same-named
                    // keys, and the conversation is saved through the SDK before the page is told.
                    if (conversations.containsKey(serviceStatusInfo.getGroupId())) {
                        Conversation conversation = conversations.get(serviceStatusInfo.getGroupId()).getConversation();
                        String extra = JSONUtils.mergeJson(conversation.getExtra(), (new Gson()).toJson(serviceStatusInfo));
                        conversation.setExtra(extra);
                        ImSDKManager.getInstance().saveConversation(conversation);

                        //此时页面确实存在，先回调接口
                        notifyCallback(serviceStatusInfo);

                        // Discards any older parked status for this group, so a later
                        // registerCallback cannot replay stale state over the status just
                        // delivered.
                        statusCache.remove(serviceStatusInfo.getGroupId());
                    } else {
                        //页面还没有创建，先把新的转态进行缓存，创建后再行回调
                        Log.e("ddd", "ddd serviceStatusInfo :mGroupID " + serviceStatusInfo.getGroupId() + " ---加入缓存 - " + serviceStatusInfo.getServiceStatusTitle());
                        // A later status for the same group overwrites the parked one, so only the
                        // newest is replayed.
                        statusCache.put(serviceStatusInfo.getGroupId(), serviceStatusInfo);
                    }
                }

                @Override
                public void onAgentStatusChange(int agentStatus) {

                }
            });
        }
    }

    /**
     * 页面存在时通知回调新的状态信息
     */
    private void notifyCallback(ServiceStatusInfo info) {
        // A group with no registered page gets no notification, but its status has already been
        // saved on the conversation.
        ImInterface.CustomeCallback callback = callbacks.get(info.getGroupId());
        if (callback != null) {
            callback.onServiceStatusChange(info);
        }
    }

    /**
     * Empty or null ids count as blocked, so callers skip them just like listed groups.
     */
    public boolean isBlackGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return true;
        }
        return blackGroups.contains(groupId);
    }

    /**
     * Idempotent: empty ids and groups already listed return before preferences or the
     * conversation map are touched.
     */
    public void addBlackGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        if (blackGroups.contains(groupId)) {
            return;
        }

        blackGroups.add(groupId);

        //save sp
        saveBlackGroups();

        // After saving, drops any held bean for the group and tells group-info listeners.
        evictConversation(groupId);
    }

    private void saveBlackGroups() {
        // The whole set is rewritten under im_black_group each time; loadBlackGroups reads the
        // same key back as a set of strings.
        String json = GsonUtils.toJson(blackGroups);
        IMSpUtil.getInstance().putString("im_black_group", json);

        Log.e("dddd", "saveToSP : " + json);
    }

    private void loadBlackGroups() {
        String json = IMSpUtil.getInstance().getString("im_black_group");
        if (TextUtils.isEmpty(json)) {
            return;
        }

        // A parsed null or empty set leaves blackGroups unchanged.
        Set<String> set = new Gson().fromJson(json, new TypeToken<Set<String>>() {
        }.getType());
        Log.e("dddd", "getLoacalData : " + (set == null ? 0 : set.size()));

        if (set == null || set.isEmpty()) {
            return;
        }

        blackGroups.addAll(set);
    }

    private void evictConversation(final String groupId) {
        // The group-info update fires only when a bean was actually held; unknown groups cause no
        // notification.
        if (!conversations.containsKey(groupId)) {
            return;
        }

        conversations.remove(groupId);
        GroupUpdateHelper.getInstance().notifyGroupInfoUpdate(groupId);
    }

    /**
     * Returns and removes the parked status, or null if none. Together with registerCallback, each
     * parked status is handed out at most once.
     */
    public ServiceStatusInfo popCachedStatus(String groupId) {
        ServiceStatusInfo info = statusCache.get(groupId);
        if (info != null) {
            statusCache.remove(groupId);
        }

        return info;
    }

    /**
     * 页面注册状态转态回调，现存在缓存中的状态先进行回调一次，再加进缓存中，保持对其的监听。
     */
    public void registerCallback(String groupId, ImInterface.CustomeCallback callback) {
        if (TextUtils.isEmpty(groupId) || callback == null) {
            return;
        }

        // Replays the parked status once, synchronously on the caller's thread, before storing the
        // callback. A page thus sees a status that arrived before it was created.
        ServiceStatusInfo info = statusCache.get(groupId);
        if (info != null) {
            statusCache.remove(groupId);
            Log.e("ddd", "ddd serviceStatusInfo :mGroupID " + info.getGroupId() + " ---取出缓存 - " + info.getServiceStatusTitle());
            callback.onServiceStatusChange(info);
        }

        // Replaces any earlier callback for this group.
        callbacks.put(groupId, callback);
    }

    /**
     * 移除对其监听
     */
    public void unregisterCallback(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        // Parked statuses are left in place; only future live notifications stop.
        callbacks.remove(groupId);
    }

    /**
     * Returns the bean previously stored under the same group id, or null. A null bean or one
     * without a group id is not stored and also gives null.
     */
    public ConversationBean addConversation(ConversationBean conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.groupId)) {
            return null;
        }
        return conversations.put(conversation.groupId, conversation);
    }

    /**
     * Unlike evictConversation, removing a bean here does not notify group-info listeners.
     */
    public ConversationBean removeConversation(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        return conversations.remove(groupId);
    }

    /**
     * Never returns null for a missing group: an empty id or unknown group gets a fresh empty bean
     * that is not put in the map, so changes made to it are not kept.
     */
    public ConversationBean getConversation2(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return new ConversationBean();
        }

        if (!conversations.containsKey(groupId)) {
            return new ConversationBean();
        }

        return conversations.get(groupId);
    }

    /**
     * Uses groupType 1 for the conversation lookup in the invite branch.
     */
    public String buildNoticeText(Realm realm, String groupId, String body) {
        return buildNoticeText(realm, groupId, body, 1);
    }

    /**
     * Returns null for an empty body, a notice with no acting user or with reminder type 0, an
     * empty actor id, and any type other than 100, 101, 103, 104, 105, 108, 109 or 110. The
     * sentence starts with the actor: 你 for the current user, otherwise the quoted friend remark,
     * else the group nickname, else the name from the notice.
     */
    public String buildNoticeText(Realm realm, String groupId, String body, int groupType) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }

        GroupNoticeBean notice = new Gson().fromJson(body, GroupNoticeBean.class);
        if (notice == null) {
            return null;
        }

        int type = notice.getReminderType();
        GroupNoticeBean.ActionUser actor = notice.actionUser; //发送人
        if (actor == null || type == 0) {
            //过滤非法数据
            return null;
        }

        String actorId = actor.userId;
        String actorName = actor.userName;

        StringBuilder bud = new StringBuilder();
        // Group nicknames are looked up by groupId#userId; group g1 and user 42 give g1#42.
        GMemberTask task = new GMemberTask(null, groupId);
        if (TextUtils.isEmpty(actorId)) {
            return null;
        }
        boolean isSelfActor = false;
        if (CurrentUserApi.isCurrentUser(actorId)) {
            bud.append("你");

            isSelfActor = true;
        } else {
            // Long.parseLong runs on the id, so actor ids reaching this branch must be decimal
            // numbers.
            String friendRemark = getFriendRemark(realm, Long.parseLong(actorId));
            if (!TextUtils.isEmpty(friendRemark)) {
                actorName = friendRemark;
            } else {
                String nickname = task.getGroupNickName(groupId + "#" + actorId);//查找群昵称时要加#actorId
                if (!TextUtils.isEmpty(nickname)) {
                    actorName = nickname;
                }
            }

            bud.append("\"").append(actorName).append("\"");
        }

        List<GroupNoticeBean.ActionUser> users = notice.users;
        if (100 == type) {
            //群成员邀请群成员
            Conversation conversation = ImUtil.getInstance().getConversation(groupId, groupType);
            if (conversation != null && conversation.getGroupChatType() == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
                //视频导购
                return null;
            }

            if (users == null || users.size() == 0) {
                return null;
            }
            StringBuilder others = new StringBuilder();
            boolean isInviteeSelf = false;
            // Null or id-less entries are skipped. The current user is not listed by name but
            // switches the wording to include 你.
            for (GroupNoticeBean.ActionUser m : users) {
                if (m == null || TextUtils.isEmpty(m.userId)) {
                    continue;
                }
                if (CurrentUserApi.isCurrentUser(m.userId)) {
                    isInviteeSelf = true;
                    continue;
                }

                String friendRemark = getFriendRemark(realm, Long.parseLong(m.userId));
                String invitee = TextUtils.isEmpty(friendRemark) ? m.userName : friendRemark;
                // Each name gets a trailing 、, and the last one is cut below; invitees A and B
                // give "A"、"B".
                others.append("\"").append(invitee).append("\"" + "、");
            }
            if (others.length() > 0) {
                others.deleteCharAt(others.length() - 1);
            }

            // For another actor the prefix is rebuilt from the group nickname alone, so here a
            // group nickname wins over a friend remark found earlier.
            if (!isSelfActor) {
                String groupNickName = task.getGroupNickName(groupId + "#" + actorId);
                if (!TextUtils.isEmpty(groupNickName)) {
                    bud.delete(0, bud.length()).append("\"").append(groupNickName).append("\"");
                }
            }

            // Self plus others gives 邀请你和…加入了群聊, self alone gives 邀请你加入了群聊, and otherwise
            // 邀请…加入了群聊. If every entry was skipped and the current user is not among them, the
            // name list is empty.
            if (isInviteeSelf && others.length() > 0) {
                bud.append("邀请你和").append(others).append("加入了群聊");
            } else if (isInviteeSelf) {
                bud.append("邀请你加入了群聊");
            } else {
                bud.append("邀请").append(others).append("加入了群聊");
            }
        } else if (101 == type) {
            //移除群员
            if (isSelfActor) {
                // A null list gives null, while an empty list still gives 将移出了群聊 with no names.
                if (users == null) {
                    return null;
                }
                StringBuilder others = new StringBuilder();

                for (GroupNoticeBean.ActionUser m : users) {
                    if (m == null || TextUtils.isEmpty(m.userId)) {
                        continue;
                    }
                    if (CurrentUserApi.isCurrentUser(m.userId)) {
                        //是你自己
                        continue;
                    }
                    String remarkOrName = null;

                    String friendRemark = getFriendRemark(realm, Long.parseLong(m.userId));
                    if (!TextUtils.isEmpty(friendRemark)) {
                        remarkOrName = friendRemark;
                    } else {
                        String groupNickName = task.getGroupNickName(groupId + "#" + m.userId);
                        remarkOrName = TextUtils.isEmpty(groupNickName) ? m.userName : groupNickName;
                    }

                    others.append("\"").append(remarkOrName).append("\"").append("、");
                }
                if (others.length() > 0) {
                    others.deleteCharAt(others.length() - 1);
                }

                bud.append("将").append(others).append("移出了群聊");
            } else {
                // When someone else removed members, the text is written as the current user
                // having been removed, naming the actor by group nickname or the notice name,
                // never by friend remark.
                String groupNickName = task.getGroupNickName(groupId + "#" + actorId);
                bud.delete(0, bud.length()).append("你被").append("\"").append(TextUtils.isEmpty(groupNickName) ? actorName : groupNickName).append("\"").append("移出了群聊");
            }
        } else if (103 == type) {
            //修改了群名
            bud.append("将群名称修改为")
                    .append("\"")
                    .append(notice.groupName == null ? "" : notice.groupName)
                    .append("\"");
        } else if (104 == type) {
            bud.append("通过扫描二维码加入群聊");
        } else if (105 == type) {
            //普通加群
            bud.append("加入了群聊");
        } else if (108 == type) {
            //改为新群主
            bud.append("已成为新群主");
        } else if (109 == type) {
            //等待多少个好友通过
            int inviteCount = notice.inviteCount;
            // The suffix follows isConfirmed, and the count is inserted as is; a count of 3, not
            // yet confirmed, gives 想邀请3位朋友加入群聊  去确认.
            bud.append(!notice.isConfirmed ? "想邀请" + inviteCount + "位朋友加入群聊  " + "去确认" : "想邀请" + inviteCount + "位朋友加入群聊  " + "已确认");
        } else if (110 == type) {
            //面对面建群加入群聊
            bud.append(notice.groupMemberType == 1 ? "发起了聊天，身边朋友可通过数字" + notice.number + " 加入" : "通过面对面建群加入群聊");
        } else {
            //不显示的类型
            return null;
        }

        return bud.toString();
    }

    /**
     * Finds the first stored friend whose userId equals the id's decimal string and returns its
     * remark. An unknown user gives an empty string, so callers test with isEmpty rather than for
     * null.
     */
    public String getFriendRemark(Realm realm, long userId) {
        FriendInfoRealm friend = realm.where(FriendInfoRealm.class).equalTo("userId", "" + userId).findFirst();
        if (friend != null) {
            return friend.getRemark();
        }
        return "";
    }

}

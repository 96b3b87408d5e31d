/*
 * Stores and reads group records and group member records in the IM Realm database, and converts
 * between the GroupInfoBody and GroupMember beans and the GroupInfoRealm and GroupMemberRealm
 * entities. Group rows are keyed by groupId. Member rows are keyed by one string, groupId + "#" +
 * imUserId, which saveGroupMember builds and the member lookup and removal methods rebuild the
 * same way. Writes use either explicit beginTransaction/commitTransaction pairs or
 * executeTransaction blocks on the Realm returned by IMDBHelper.getIMRealmInstance(). The callback
 * overloads report success through OnTransactionCompleteCallback. When a group has no name,
 * getGroupName builds its chat name from member names.
 */
package com.cyroza.im.dao;

import android.text.TextUtils;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.mx.pelrivio.remark.RemarkManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Im中使用Realm框架操作数据的辅助类（即群信息和群成员的增删改查）；
 */

public class IMRealmHelper {

    /**
     * Logging tag taken from the runtime class name; it is used only by the callback-based
     * methods.
     */
    private final String TAG = getClass().getName() ;
    /**
     * Field name used both as the query key and as the primary key for group rows.
     */
    private static final String GROUP_INFO_REALM_PRIMARY_KEY = "groupId";
    /**
     * Member rows are looked up by the composite "groupId#imUserId" string stored in this field.
     */
    private static final String GROUP_MEMBER_REALM_PRIMARY_KEY = "groupIdWithUserId";
    private static IMRealmHelper instance;

    private IMRealmHelper(){
    }

    /**
     * The first null check skips locking once the instance exists. The second check inside the
     * lock stops two threads that passed the first check from each creating an instance.
     */
    public static IMRealmHelper getInstance(){
        if (instance == null) {
            synchronized (IMRealmHelper.class){
                if(instance == null){
                    instance = new IMRealmHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 异步更新DB中群信息，通过primarykey[GROUP_INFO_REALM_PRIMARY_KEY]确定是否更新
     * @param groupBody 更新的群组数据
     * @param callback 保存成功后的回调，可为null
     */
    public void updateGroupInfoDB(final GroupInfoBody groupBody, final OnTransactionCompleteCallback callback){
        // A null body returns at once, and the callback is never invoked.
        if(groupBody == null){
            return ;
        }

        // The body is converted inside execute. copyToRealmOrUpdate then replaces any existing row
        // with the same groupId.
        IMDBHelper.getIMRealmInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(transferGroupInfoRealmFromGroupInfo(groupBody));
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                BDebug.d(TAG, "updateGroupInfoDB saved onSuccess");
                if(callback != null){
                    // Runs only on success. Failures go to onError, which just prints the stack
                    // trace, so callers waiting on the callback get no signal of an error.
                    callback.onComplete();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 保存单个GroupInfoEntity对象群组信息
     */
    public synchronized GroupInfoRealm saveGroupInfo(GroupInfoBody groupInfo){
        if (null == groupInfo){
            return null;
        }

        GroupInfoRealm groupInfoRealm = new GroupInfoRealm();
        groupInfoRealm.setGroupId(groupInfo.groupId);
        groupInfoRealm.setGroupName(groupInfo.groupName);

        // A supplied groupChatName is kept as is. Otherwise a name is derived, and if that comes
        // out empty the field stays unset.
        if (TextUtils.isEmpty(groupInfo.groupChatName)) {
            String chatName = getGroupName(groupInfo);
            if (!TextUtils.isEmpty(chatName)) {
                groupInfoRealm.setGroupChatName(chatName);
            }
        } else {
            groupInfoRealm.setGroupChatName(groupInfo.groupChatName);
        }
        groupInfoRealm.setGroupIcon(groupInfo.groupIcon);
        groupInfoRealm.setType(groupInfo.groupChatType);
        groupInfoRealm.setMemberStatus(groupInfo.memberType);
        groupInfoRealm.setMemberNum(groupInfo.memberQuantity);
        groupInfoRealm.setCreateTime(groupInfo.createTime);
        // The notice time is stored as its decimal string; transferGroupInfoFromRealm parses it
        // back with Long.valueOf.
        groupInfoRealm.setGroupNoticeTime(String.valueOf(groupInfo.groupNoticeTime));
        groupInfoRealm.setMaxQuantity(groupInfo.maxUsers);
        groupInfoRealm.setIsValidate(groupInfo.isValidate);
        // The owner id is stored as a string, and reads parse it back only when it is non-empty.
        groupInfoRealm.setGroupOwnerId(String.valueOf(groupInfo.ownerId));
        groupInfoRealm.setUpdateGroupNameByMemberCount(groupInfo.updateGroupNameByMemberCount);

        // Without a notice, the notice fields keep the entity's defaults. With
        // copyToRealmOrUpdate, those defaults overwrite earlier notice values in the row.
        if (groupInfo.groupNotice != null){
            groupInfoRealm.setGroupNoticeContent(groupInfo.groupNotice.noticeContent);
            groupInfoRealm.setGroupNoticeUpdaterId(groupInfo.groupNotice.updaterId);
            groupInfoRealm.setGroupNoticeUpdaterName(groupInfo.groupNotice.updaterName);
            groupInfoRealm.setGroupNoticeUpdaterAvatar(groupInfo.groupNotice.updaterAvatar);
            groupInfoRealm.setGroupNoticeUpdateTime(groupInfo.groupNotice.updateTime);
        }

        // This is a synchronous write on the calling thread. The method returns the unmanaged
        // object it built, not the managed copy in Realm.
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(groupInfoRealm);
        realm.commitTransaction();
        return  groupInfoRealm;
    }

    /**
     * 保存多个对象群组信息
     */
    public void saveGroupInfoList(List<GroupInfoBody> groupInfoList){
        if(groupInfoList == null){
            return ;
        }

        Realm realm = IMDBHelper.getIMRealmInstance();
        // A RealmList is used only as an ordinary list here. It holds both rows already managed by
        // Realm and new unmanaged ones.
        List<GroupInfoRealm> groupInfoRealmList = new RealmList<>();
        // The transaction opens before the loop because transferToGroupInfoRealm changes managed
        // rows found by the query, and that is only allowed inside a write transaction.
        realm.beginTransaction();
        GroupInfoRealm groupInfoRealm = null;
        for (GroupInfoBody groupBody : groupInfoList){

            if(groupBody == null){
                continue;
            }
            // If a row with this groupId exists, it is edited in place; if not, findFirst yields
            // null and the converter creates a new object.
            groupInfoRealm = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupBody.groupId).findFirst();
            groupInfoRealmList.add(transferToGroupInfoRealm(groupBody, groupInfoRealm));
        }

        // 一次性保存整个列表
        realm.copyToRealmOrUpdate(groupInfoRealmList);

        realm.commitTransaction();
    }

    /**
     * 根据群组ID查询群组信息
     */
    public GroupInfoBody queryGroup(final String groupId) {
        // A one-element array lets the anonymous Transaction hand its result out, because it can
        // only capture final locals.
        final GroupInfoBody[] groupInfos = {null};
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                GroupInfoRealm groupInfoRealm = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupId).findFirst();
                BDebug.d("GroupInfoRealm = ", "1");
                if(groupInfoRealm != null){
                    BDebug.d("GroupInfoRealm = ", groupInfoRealm.getMemberStatus()+"  2");
                    // copyFromRealm detaches the row, so the returned bean is built from a plain
                    // copy rather than from a live managed object.
                    groupInfos[0] = transferGroupInfoFromRealm(realm.copyFromRealm(groupInfoRealm));
                }
            }
        });
        // The result stays null when no row matches groupId.
        return groupInfos[0];
    }

    /**
     * 查询群主信息
     */
    public GroupMemberRealm getGroupOwnerInfo(final String groupID) {
        final GroupInfoBody[] groupInfos = {null};
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                GroupInfoRealm groupInfoRealm = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupID).findFirst();
                if(null != groupInfoRealm){
                    groupInfos[0] = transferGroupInfoFromRealm(realm.copyFromRealm(groupInfoRealm));
                }
            }
        });
        // If there is no group row, the owner cannot be resolved, so the method returns null
        // before any member query.
        if(null == groupInfos[0]){
            return null;
        }
        // The member key is built from the group id and the stored ownerId, for example "g1#42".
        // The result is a managed row from this Realm, or null.
        return realm.where(GroupMemberRealm.class)
                .equalTo(GROUP_MEMBER_REALM_PRIMARY_KEY, groupID+"#"+groupInfos[0].ownerId)
                .findFirst();
    }

    /**
     * 获取群人数
     */
    public int getGroupSize(String groupID){
        // This read runs outside any transaction and uses the stored member count, not a count of
        // member rows.
        Realm realm = IMDBHelper.getIMRealmInstance();
        GroupInfoRealm groupInfoRealm = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupID).findFirst();
        if(groupInfoRealm != null){
            return groupInfoRealm.getMemberNum();
        }
        // A group with no stored row reports 0 members.
        return 0;
    }
    /**
     * 删除群组信息
     */
    public void removeGroupInfoRealm(String groupId){
        Realm realm = IMDBHelper.getIMRealmInstance();
        GroupInfoRealm groupInfoRealm = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupId).findFirst();
        // A missing row returns without opening a transaction.
        if(groupInfoRealm == null){
            return ;
        }
        realm.beginTransaction();
        // The row is deleted inside a synchronous transaction; member rows for the group are left
        // untouched.
        groupInfoRealm.removeFromRealm();
        realm.commitTransaction();
    }

    public GroupInfoRealm queryGroupRealm(final String groupId){
        // Empty or null ids return null without touching the database.
        if(TextUtils.isEmpty(groupId)){
            return null;
        }
        Realm realm = IMDBHelper.getIMRealmInstance();
        final GroupInfoRealm[] groupInfo = new GroupInfoRealm[1];
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The managed row itself is returned, not a copy.
                groupInfo[0] = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupId).findFirst();
            }
        });
        return groupInfo[0];
    }

    public List<GroupInfoBody> queryAllGroupInfoList(){
        Realm realm = IMDBHelper.getIMRealmInstance();
        RealmResults<GroupInfoRealm> groupInfoRealmList = realm.where(GroupInfoRealm.class).findAll();
        if(groupInfoRealmList == null){
            return null;
        }
        List<GroupInfoBody> groupInfoList = new ArrayList<>();
        // Each managed row is converted to a detached bean; an empty table gives an empty list.
        for(GroupInfoRealm groupInfoRealm : groupInfoRealmList){
            groupInfoList.add(transferGroupInfoFromRealm(groupInfoRealm));
        }
        return groupInfoList;
    }

    /**
     * Unlike saveGroupInfo, this converter always derives the chat name through getGroupName and
     * ignores any groupChatName on the body. It is used by updateGroupInfoDB.
     */
    private GroupInfoRealm transferGroupInfoRealmFromGroupInfo(GroupInfoBody groupInfo){
        if(groupInfo == null){
            return null;
        }
        GroupInfoRealm dst = new GroupInfoRealm();
        dst.setGroupId(groupInfo.groupId);
        dst.setGroupName(groupInfo.groupName);
        dst.setGroupChatName(getGroupName(groupInfo));
        dst.setGroupIcon(groupInfo.groupIcon);
        dst.setType(groupInfo.groupChatType);
        dst.setMemberStatus(groupInfo.memberType);
        dst.setMemberNum(groupInfo.memberQuantity);
        dst.setCreateTime(groupInfo.createTime);
        dst.setGroupNoticeTime(String.valueOf(groupInfo.groupNoticeTime));
        dst.setMaxQuantity(groupInfo.maxUsers);
        dst.setUpdateGroupNameByMemberCount(groupInfo.updateGroupNameByMemberCount);
        dst.setGroupOwnerId(String.valueOf(groupInfo.ownerId));

        if (null != groupInfo.groupNotice){
            dst.setGroupNoticeContent(groupInfo.groupNotice.noticeContent);
            dst.setGroupNoticeUpdaterId(groupInfo.groupNotice.updaterId);
            dst.setGroupNoticeUpdaterName(groupInfo.groupNotice.updaterName);
            dst.setGroupNoticeUpdaterAvatar(groupInfo.groupNotice.updaterAvatar);
            dst.setGroupNoticeUpdateTime(groupInfo.groupNotice.updateTime);
        }

        return dst;
    }

    /**
     * s must be non-null. A GroupNotice is always attached, even when every stored notice field is
     * empty. ownerId keeps the bean's default when the stored owner id is empty.
     */
    public GroupInfoBody transferGroupInfoFromRealm(GroupInfoRealm s){
        GroupInfoBody dest = new GroupInfoBody();
        dest.groupId = s.getGroupId();
        dest.groupName = s.getGroupName();
        dest.groupIcon = s.getGroupIcon();
        dest.groupChatName = s.getGroupChatName();
        dest.groupChatType = s.getType();
        dest.memberType = s.getMemberStatus();
        // Long.valueOf throws NumberFormatException if the stored string is null or not numeric.
        // The writers in this class always store String.valueOf of a number.
        dest.groupNoticeTime = Long.valueOf(s.getGroupNoticeTime()) ;
        dest.isValidate = s.getIsValidate();
        dest.memberQuantity = s.getMemberNum();
        dest.maxUsers = s.getMaxQuantity();
        dest.createTime = s.getCreateTime();
        dest.updateGroupNameByMemberCount = s.getUpdateGroupNameByMemberCount();
        if(!TextUtils.isEmpty(s.getGroupOwnerId())){
            dest.ownerId = Long.valueOf(s.getGroupOwnerId());
        }

        GroupInfoBody.GroupNotice groupNotice = new GroupInfoBody.GroupNotice();
        groupNotice.noticeContent = s.getGroupNoticeContent();
        groupNotice.updaterId = s.getGroupNoticeUpdaterId();
        groupNotice.updaterName = s.getGroupNoticeUpdaterName();
        groupNotice.updaterAvatar = s.getGroupNoticeUpdaterAvatar();
        groupNotice.updateTime = s.getGroupNoticeUpdateTime();
        dest.groupNotice = groupNotice;
        return dest;
    }

    /**
     * 提供给数据库存储用的转换器，只能在事务中执行。
     */
    public GroupInfoRealm transferToGroupInfoRealm(GroupInfoBody s, GroupInfoRealm dest){
        // With a null dest, a new unmanaged entity is filled. Otherwise the caller's object,
        // possibly a managed row, is changed in place, which is why this must run inside a
        // transaction.
        if(dest == null){
            dest = new GroupInfoRealm();
        }
        dest.setGroupId(s.groupId);
        dest.setGroupName(s.groupName);

        dest.setGroupIcon(s.groupIcon);
        dest.setType(s.groupChatType);
        dest.setMemberStatus(s.memberType);
        dest.setMaxQuantity(s.maxUsers);
        dest.setMemberNum(s.memberQuantity);
        dest.setGroupNoticeTime(String.valueOf(s.groupNoticeTime));
        dest.setUpdateGroupNameByMemberCount(s.updateGroupNameByMemberCount);
        dest.setGroupOwnerId(String.valueOf(s.ownerId));
        dest.setCreateTime(s.createTime);

        if (null != s.groupNotice){
            dest.setGroupNoticeContent(s.groupNotice.noticeContent);
            dest.setGroupNoticeUpdaterId(s.groupNotice.updaterId);
            dest.setGroupNoticeUpdaterName(s.groupNotice.updaterName);
            dest.setGroupNoticeUpdaterAvatar(s.groupNotice.updaterAvatar);
            dest.setGroupNoticeUpdateTime(s.groupNotice.updateTime);
        }
        // The chat name is set last and is always derived by getGroupName.
        dest.setGroupChatName(getGroupName(s));
        return dest;
    }

    public String getGroupName(GroupInfoBody groupBody) {
        // A non-empty groupName is returned unchanged. Members are consulted only when it is
        // empty.
        String groupChatName = groupBody.groupName;
        if (TextUtils.isEmpty(groupChatName)) {
            boolean isMultipartyVideoGroup = groupBody.groupChatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType();
            StringBuilder sb = new StringBuilder();
            // Without members, the derived name is the empty string.
            if(groupBody.groupMembers == null || groupBody.groupMembers.isEmpty()){
                groupChatName = sb.toString();
                return groupChatName;
            }
            List<GroupMember> members = groupBody.groupMembers;
            for (GroupMember member : members) {
                    // A user remark takes priority over any nickname for each member.
                    String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(member.getUserId()));
                    if (TextUtils.isEmpty(remark)) {
                        // Without a remark, the group nickname is used, falling back to the plain
                        // nickname when the group nickname is empty.
                        remark = TextUtils.isEmpty(member.getGroupNickname()) ? member.getNickname() : member.getGroupNickname();
                        // In the video-guide group type, a member with a non-empty workType and
                        // nickname shows the plain nickname instead of the group nickname.
                        if (isMultipartyVideoGroup && member.getUserExtra() != null) {
                            if (!TextUtils.isEmpty(member.getUserExtra().workType) &&
                                    !TextUtils.isEmpty(member.getNickname())) {
                                remark = member.getNickname();
                            }
                        }
                    }
                    // Every member adds its name plus a "、" separator, so the string always ends
                    // with one extra separator.
                    sb.append(remark + "、");
            }
            // This drops that trailing separator. For example, members named A and B give "A、B、",
            // which becomes "A、B".
            sb.deleteCharAt(sb.length() - 1);
            groupChatName = sb.toString();
        }
        return groupChatName;
    }

    /**
     * 保存单个对象群成员信息, 主键type:String
     */
    public void saveGroupMember(GroupMember groupMember){
        // groupMember must be non-null. A member with no IM user id is skipped because the
        // composite key could not be built.
        if(TextUtils.isEmpty(groupMember.getImUserId())){
            return;
        }
        GroupMemberRealm groupMemberRealm = new GroupMemberRealm();
        // The composite key joins the ids with "#", for example group "g1" and IM user "u9" give
        // "g1#u9". It is the only key the member lookups use.
        groupMemberRealm.setGroupIdWithUserId(groupMember.getGroupId() + "#" + groupMember.getImUserId());
        groupMemberRealm.setGroupId(groupMember.getGroupId());
        groupMemberRealm.setImUserId(groupMember.getImUserId());
        groupMemberRealm.setUserId(groupMember.getUserId());
        groupMemberRealm.setGroupNickname(groupMember.getGroupNickname());
        groupMemberRealm.setGroupMemberType(groupMember.getGroupIdentity());
        groupMemberRealm.setJoinTime(groupMember.getJoinTime());
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        // An existing row with the same composite key is overwritten.
        realm.copyToRealmOrUpdate(groupMemberRealm);
        realm.commitTransaction();
    }

    /**
     * 根据群组ID和IM用户ID查询群成员信息
     */
    public GroupMember queryGroupMember(String groupId, String imUserId){
        Realm realm = IMDBHelper.getIMRealmInstance();
        // The composite key must be built exactly as in saveGroupMember, or the lookup misses.
        GroupMemberRealm result = realm.where(GroupMemberRealm.class).equalTo(GROUP_MEMBER_REALM_PRIMARY_KEY, groupId + "#" + imUserId).findFirst();
        if(result == null){
            return null;
        }else{
            // Fields are copied into a new bean, so the caller gets no live Realm object.
            GroupMember groupMember = new GroupMember();
            groupMember.setGroupId(result.getGroupId());
            groupMember.setUserId(result.getUserId());
            groupMember.setImUserId(result.getImUserId());
            groupMember.setGroupNickname(result.getGroupNickname());
            groupMember.setGroupIdentity(result.getGroupMemberType());
            groupMember.setJoinTime(result.getJoinTime());
            return groupMember;
        }
    }

    /**
     * 删除指定的群成员
     */
    public void removeGroupMember(String groupId, String imUserId){
        Realm realm = IMDBHelper.getIMRealmInstance();
        GroupMemberRealm groupMemberRealm = realm.where(GroupMemberRealm.class).equalTo(GROUP_MEMBER_REALM_PRIMARY_KEY, groupId + "#" + imUserId).findFirst();
        // A missing member returns without opening a transaction.
        if(groupMemberRealm == null){
            return ;
        }
        realm.beginTransaction();
        groupMemberRealm.removeFromRealm();
        realm.commitTransaction();
    }

    public void removeGroupMember(String groupId, String imUserId, final OnTransactionCompleteCallback onTransactionCompleteCallback){
        // Empty ids return at once, and the callback is not invoked.
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(imUserId)){
            return;
        }
        final Realm realm = IMDBHelper.getIMRealmInstance();
        final String groupIdWithUserId = groupId + "#" + imUserId;
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The lookup runs inside the transaction. A missing row just skips the delete, and
                // onSuccess still fires.
                GroupMemberRealm groupMemberRealm = realm.where(GroupMemberRealm.class).equalTo(GROUP_MEMBER_REALM_PRIMARY_KEY, groupIdWithUserId).findFirst();
                if(groupMemberRealm != null){
                    groupMemberRealm.removeFromRealm();
                }
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                if(onTransactionCompleteCallback != null){
                    onTransactionCompleteCallback.onComplete();
                }
            }
            @Override
            public void onError(Exception e) {
                // On error, the method only prints and logs; the completion callback is not
                // called.
                e.printStackTrace();
                BDebug.d(TAG, "Realm发生了异常：" + e.getMessage());
            }
        });
    }

    /**
     * 删除所有群成员群组信息
     */
    public void removeAllGroupMember(String groupId){
        Realm realm = IMDBHelper.getIMRealmInstance();
        // This filter uses the plain groupId field, not the composite key, so it matches every
        // member row of the group.
        RealmResults<GroupMemberRealm> groupMemberRealmList = realm.where(GroupMemberRealm.class).equalTo("groupId", groupId).findAll();
        if(groupMemberRealmList == null){
            return ;
        }
        realm.beginTransaction();
        // clear deletes every matched member row from Realm, so it must run between begin and
        // commit.
        groupMemberRealmList.clear();
        realm.commitTransaction();
    }

    /**
     * 异步事务完成回调
     */
    public interface OnTransactionCompleteCallback{
        /**
         * Invoked only from the success paths of the callback-based methods, never on error or
         * early return.
         */
        void onComplete();
    }

}

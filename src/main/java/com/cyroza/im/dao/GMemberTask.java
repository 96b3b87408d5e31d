/*
 * Keeps a local Realm copy of one group's member list in step with the server and answers lookups
 * against it. loadGMembers first hands cached rows to the listener, then starts two independent
 * paged pulls, one for joined members and one for quitted members, each resuming from a pull time
 * stored per group in Realm. Joined pages accumulate in mAddMembers until the server reports no
 * next page; then the pull time is stored, the batch is written and the listener gets the
 * refreshed list. Quitted pages are handled the same way but deleted instead. Rows are keyed
 * "groupId#imUserId", and destroy closes both Realms and cancels the pending pulls.
 */
package com.cyroza.im.dao;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddedMembersBody;
import com.cyroza.im.business.group.bean.ExitedMembersBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.GroupMemberByIdReq;
import com.cyroza.im.business.group.bean.GroupMemberReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.UserExtra;
import com.cyroza.im.dao.realm.GMemberExitPullTimeRealm;
import com.cyroza.im.dao.realm.GMemberPullTimeRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.mine.model.bean.AddOrDeleteGroupMember;
import com.mx.network.MApi;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 群成员
 */

public class GMemberTask {

    /**
     * Owner's user id; 0 means no owner is pinned, and any positive value makes member lists put
     * that member first.
     */
    private long mOwnerId;
    private Context mContext;
    /**
     * IM Realm holding member rows and both pull-time records; mCommonRealm holds the UserRealm
     * profiles written beside them.
     */
    private Realm mRealm;
    private Realm mCommonRealm;
    private String mGroupId;

    /**
     * Paging flags for the two pulls; they start true so the first call goes to the network, and
     * once false they stay false for this instance.
     */
    private boolean mAddHasNextPage = true;
    private boolean mExitHasNextPage = true;
    /**
     * Server cursors sent as lastPullTime, seeded in the constructor from the stored per-group
     * records (0 when none exist) and replaced by each successful page.
     */
    private long mAddLastPullTime;
    private long mExitLastPullTime;
    private Call<IMBaseRep<AddedMembersBody>> mAddCall;
    private Call<IMBaseRep<ExitedMembersBody>> mExitCall;

    /**
     * Members gathered across pages of the current pull, written or deleted in one pass after the
     * last page.
     */
    private List<GroupMember> mAddMembers;
    private List<GroupMember> mExitMembers;

    public GMemberTask(Context context, String groupId) {
        this.mContext = context;
        this.mGroupId = groupId;
        mRealm = IMDBHelper.getIMRealmInstance();
        mCommonRealm = CommonRealmHelper.getRealm();
        mAddMembers = new ArrayList<>();
        mExitMembers = new ArrayList<>();
        // Restores where the previous session stopped, so only changes since then are requested; a
        // group never pulled starts from 0.
        GMemberPullTimeRealm pullTimeRealm = mRealm.where(GMemberPullTimeRealm.class).equalTo("groupId", mGroupId).findFirst();
        mAddLastPullTime = (pullTimeRealm == null) ? 0 : pullTimeRealm.getLastPullTime();
        GMemberExitPullTimeRealm exitTimeRealm = mRealm.where(GMemberExitPullTimeRealm.class).equalTo("groupId", mGroupId).findFirst();
        mExitLastPullTime = (exitTimeRealm == null) ? 0 : exitTimeRealm.getLastPullTime();
    }

    public void setOwnerId(long mOwnerId) {
        this.mOwnerId = mOwnerId;
    }

    /**
     * Delivery order is localData with cached rows (skipped when empty), then possibly updateData
     * or noUpdate from each of the two pulls, in whichever order they finish.
     */
    public void loadGMembers(final OnUpdateUIListener2<GroupMemberRealm> onUpdateUILister) {
        List<GroupMemberRealm> fromRealms = null;
        if (mOwnerId > 0) {
            // With an owner set, the key "groupId#ownerId" (for example "g1#42") makes addFirst
            // return the owner followed by everyone else.
            fromRealms = addFirst(mGroupId + "#" + mOwnerId);
        } else {
            // With no owner, every cached row of this group is requested with a joinTime ascending
            // sort and copied out of Realm as plain objects.
            RealmResults<GroupMemberRealm> gMembers = mRealm.where(GroupMemberRealm.class).equalTo("groupId", mGroupId).findAll();
            gMembers.sort("joinTime", Sort.ASCENDING);
            fromRealms = mRealm.copyFromRealm(gMembers);
        }
        //第一次回调本地数据
        if (!ListUtils.isEmpty(fromRealms)) {
            onUpdateUILister.localData(fromRealms);
        }
        // The two pulls are not chained; both requests are started here and progress
        // independently.
        loadAddGMembers(onUpdateUILister);
        loadExitGMembers(onUpdateUILister);
    }

    /**
     * 拉取增加的成员
     *
     * @param onUpdateUILister
     */
    private void loadAddGMembers(final OnUpdateUIListener2<GroupMemberRealm> onUpdateUILister) {
        // Finishing branch, reached after the last page or after a failed response. The pull time
        // is saved even when nothing new arrived, but the listener is called only if members were
        // collected.
        if (!mAddHasNextPage) {
            //1.保存本次的时间
            saveAddPullTime();
            //2.批量保存起来 列表和查询关联
            if (!ListUtils.isEmpty(mAddMembers)) {
                saveToRealm(mAddMembers);
                List<GroupMemberRealm> fromRealms = null;
                if (mOwnerId > 0) {
                    // The list is rebuilt from Realm after saving rather than from mAddMembers, so
                    // it reflects every cached member, not just the new ones.
                    fromRealms = addFirst(mGroupId + "#" + mOwnerId);
                } else {
                    RealmResults<GroupMemberRealm> gMembers = mRealm.where(GroupMemberRealm.class).equalTo("groupId", mGroupId).findAll();
                    gMembers.sort("joinTime", Sort.ASCENDING);
                    fromRealms = mRealm.copyFromRealm(gMembers);
                }
                if (ListUtils.isEmpty(fromRealms)) {
                    onUpdateUILister.noUpdate();
                } else {
                    onUpdateUILister.updateData(fromRealms);
                }
            }
            return;
        }

        // Each page request carries the current cursor; the server's returned lastPullTime becomes
        // the cursor for the next page.
        GroupMemberReq req = new GroupMemberReq();
        req.setGroupId(mGroupId);
        req.setAppId(IMApi.IMParam.AppId.getValue());
        req.setLastPullTime(mAddLastPullTime);
        req.setTraceId(Long.valueOf(IMApi.IMParam.TraceId.getValue()));

        mAddCall = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getJoinGroupMemberList(req);
        mAddCall.enqueue(new CallbackV2<IMBaseRep<AddedMembersBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<AddedMembersBody>> retrofitResponse, Retrofit retrofit) {
                // Only code 0 with a data body counts as success; anything else ends paging, so
                // pages collected so far are still saved.
                if (retrofitResponse.body() != null && retrofitResponse.body().getCode() == 0 && retrofitResponse.body().data != null) {
                    IMBaseRep<AddedMembersBody> repData = retrofitResponse.body();
                    mAddLastPullTime = repData.data.lastPullTime;
                    mAddHasNextPage = repData.data.hasNextPage;
                    List<GroupMember> members = repData.data.groupMemberList;
                    if (!ListUtils.isEmpty(members)) {
                        mAddMembers.addAll(members);
                    }
                } else {
                    //不具备更新数据的条件
                    mAddHasNextPage = false;
                }
                // Recursion drives paging: each reply either asks for another page or, once
                // mAddHasNextPage is false, falls into the finishing branch.
                loadAddGMembers(onUpdateUILister);
            }

            // The error path only clears the flag and does not recurse, so neither the save nor a
            // listener callback happens until loadAddGMembers is entered again.
            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
                //不具备更新数据的条件
                mAddHasNextPage = false;
            }
        });

    }

    /**
     * 拉取退出的成员
     *
     * @param onUpdateUILister
     */
    private void loadExitGMembers(final OnUpdateUIListener2<GroupMemberRealm> onUpdateUILister) {
        // Same finishing logic as the joined pull, except collected members are removed from Realm
        // and the result passed on is the live query rather than a copy.
        if (!mExitHasNextPage) {
            //1.保存本次的时间
            saveExitPullTime();
            //2.批量删除
            if (!ListUtils.isEmpty(mExitMembers)) {
                delFromGMembersDB(mExitMembers);
                RealmResults<GroupMemberRealm> gMembers = mRealm.where(GroupMemberRealm.class).equalTo("groupId", mGroupId).findAll();
                gMembers.sort("joinTime", Sort.ASCENDING);
                if (!ListUtils.isEmpty(gMembers)) {
                    onUpdateUILister.updateData(gMembers);
                } else {
                    onUpdateUILister.noUpdate();
                }
            }
            return;
        }

        GroupMemberReq req = new GroupMemberReq();
        req.setGroupId(mGroupId);
        req.setAppId(IMApi.IMParam.AppId.getValue());
        req.setLastPullTime(mExitLastPullTime);
        req.setTraceId(Long.valueOf(IMApi.IMParam.TraceId.getValue()));

        // Quitted members arrive in groupQuitMemberList; the cursor handling mirrors the joined
        // pull and uses its own stored record.
        mExitCall = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getQuitGroupMemberList(req);
        mExitCall.enqueue(new CallbackV2<IMBaseRep<ExitedMembersBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<ExitedMembersBody>> retrofitResponse, Retrofit retrofit) {
                if (retrofitResponse.body() != null && retrofitResponse.body().getCode() == 0 && retrofitResponse.body().data != null) {
                    IMBaseRep<ExitedMembersBody> repData = retrofitResponse.body();
                    mExitLastPullTime = repData.data.lastPullTime;
                    mExitHasNextPage = repData.data.hasNextPage;
                    List<GroupMember> members = repData.data.groupQuitMemberList;
                    if (!ListUtils.isEmpty(members)) {
                        mExitMembers.addAll(members);
                    }
                } else {
                    //不具备更新数据的条件
                    mExitHasNextPage = false;
                }

                loadExitGMembers(onUpdateUILister);
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
                //不具备更新数据的条件
                mExitHasNextPage = false;
            }
        });

    }

    /**
     * Deletes one row per quitted member by composite key. Members not cached are skipped, and
     * each hit gets its own transaction.
     */
    private void delFromGMembersDB(List<GroupMember> list) {
        for (GroupMember groupMember : list) {
            GroupMemberRealm unique = mRealm.where(GroupMemberRealm.class).equalTo("groupIdWithUserId", groupMember.getGroupId() + "#" + groupMember.getImUserId()).findFirst();
            if (unique != null) {
                mRealm.beginTransaction();
                // The row is checked again inside the write transaction before removal.
                if (unique.isValid()) {
                    unique.removeFromRealm();
                }
                mRealm.commitTransaction();
            }
        }
    }

    /**
     * Removes every cached member of the group, then resets only the joined-member cursor to 0, so
     * the next joined pull starts from the beginning.
     */
    public void delGMembers() {
        final RealmResults<GroupMemberRealm> gms = mRealm.where(GroupMemberRealm.class).equalTo("groupId", mGroupId).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Iterates from the end so that removing rows from the results does not shift
                // indexes that are still to be visited.
                for (int i = gms.size() - 1; i >= 0; i--) {
                    GroupMemberRealm gm = gms.get(i);
                    gm.removeFromRealm();
                }
            }
        });
        resetPullTime();
    }

    private void resetPullTime() {
        mAddLastPullTime = 0;
        saveAddPullTime();
    }

    /**
     * 保存新增成员的拉取时间
     */
    private void saveAddPullTime() {
        // copyToRealmOrUpdate overwrites the existing record for this group, so each group keeps a
        // single joined-member cursor.
        if (mRealm != null) {
            mRealm.beginTransaction();
            GMemberPullTimeRealm groupMemberPullTimeRealm = new GMemberPullTimeRealm();
            groupMemberPullTimeRealm.setGroupId(mGroupId);
            groupMemberPullTimeRealm.setLastPullTime(mAddLastPullTime);
            mRealm.copyToRealmOrUpdate(groupMemberPullTimeRealm);
            mRealm.commitTransaction();
        }
    }

    /**
     * 保存退出成员的拉取时间
     */
    private void saveExitPullTime() {
        // Stores the quitted-member cursor in its own record type, separate from the joined-member
        // cursor.
        if (mRealm != null) {
            mRealm.beginTransaction();
            GMemberExitPullTimeRealm groupMemberPullTimeRealm = new GMemberExitPullTimeRealm();
            groupMemberPullTimeRealm.setGroupId(mGroupId);
            groupMemberPullTimeRealm.setLastPullTime(mExitLastPullTime);
            mRealm.copyToRealmOrUpdate(groupMemberPullTimeRealm);
            mRealm.commitTransaction();
        }
    }


    /**
     * 根据GroupId 和UserId 查询群备注名
     *
     * @param groupId
     * @param userId
     * @return
     */
    public String getGroupNickName(String groupId, String userId) {
        // An empty string is returned when Realm is missing or no member matches; the match here
        // is on the userId field, not imUserId.
        if (mRealm == null) {
            return "";
        }

        GroupMemberRealm groupMember = mRealm.where(GroupMemberRealm.class).equalTo("userId", userId).equalTo("groupId", groupId).findFirst();

        if (groupMember == null) {
            return "";
        }
        return groupMember.getGroupNickname();
    }

    /**
     * Looks up by the composite key first. On a miss, a key such as "g1#42" is split and retried
     * as group "g1" with userId "42".
     */
    public String getGroupNickName(String groupMemberKey) {
        if (mRealm == null) {
            return "";
        }
        GroupMemberRealm groupMember = mRealm.where(GroupMemberRealm.class).equalTo("groupIdWithUserId", groupMemberKey).findFirst();

        if (groupMember == null) {
            String[] parts = groupMemberKey.split("#");
            if (parts.length >= 2) {
                return getGroupNickName(parts[0], parts[1]);
            }
            return "";
        }
        return groupMember.getGroupNickname();
    }

    /**
     * 根据GroupId 和UserId 查询群成员
     *
     * @param groupId
     * @param userId
     * @return
     */
    public GroupMemberRealm getGroupMemberByID(String groupId, String userId) {
        // Tries the composite key (which holds imUserId) first, then falls back to matching the
        // userId field within the group. The returned object is managed by Realm, not a copy.
        if (mRealm == null) {
            return null;
        }
        GroupMemberRealm groupMember = mRealm.where(GroupMemberRealm.class).equalTo("groupIdWithUserId", groupId + "#" + userId).findFirst();
        if (groupMember != null) return groupMember;
        return mRealm.where(GroupMemberRealm.class).equalTo("userId", userId).equalTo("groupId", groupId).findFirst();
    }

    /**
     * 存储到数据库
     *
     * @param members
     */
    private void saveToRealm(final List<GroupMember> members) {
        // A null or empty list writes nothing.
        if (ListUtils.isEmpty(members)) {
            return;
        }

        final List<UserRealm> users = new ArrayList<>();
        final List<GroupMemberRealm> groupMemberRealms = new ArrayList<>();

        // Each member becomes two records: a profile in the common Realm and a group membership
        // row in the IM Realm.
        for (GroupMember m : members) {
            UserRealm saveUser = new UserRealm();
            saveUser.setEmail(m.getEmail());
            saveUser.setNickname(m.getNickname());
            saveUser.setPhonenum(m.getPhonenum());
            saveUser.setUserId(m.getUserId());
            //头像
            saveUser.setUserPic(m.getAvatar());
            saveUser.setUsertType(m.getUserType());
            users.add(saveUser);

            GroupMemberRealm gm = new GroupMemberRealm();
            gm.setGroupIdWithUserId(m.getGroupId() + "#" + m.getImUserId());
            gm.setGroupMemberType(m.getGroupIdentity());
            gm.setGroupNickname(m.getGroupNickname());
            gm.setJoinTime(m.getJoinTime());
            gm.setGroupId(m.getGroupId());
            gm.setUserId(m.getUserId());
            gm.setImUserId(m.getImUserId());
            gm.setUserPic(m.getAvatar());
            gm.setUserType(m.getUserType());
            gm.setNickname(m.getNickname());
            UserExtra userExtra = m.getUserExtra();
            // A missing UserExtra stores empty strings for work type, staff rank and store id
            // rather than leaving them unset.
            gm.setWorkType((userExtra != null) ? userExtra.workType : "");
            gm.setStaffRank((userExtra != null) ? userExtra.staffRank : "");
            gm.setStoreId((userExtra != null) ? userExtra.storeId : "");
            groupMemberRealms.add(gm);
        }

        // The two Realms are written in separate transactions, so the profile write can succeed
        // while the membership write fails.
        mCommonRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(users);
            }
        });

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(groupMemberRealms);
            }
        });
    }

    /**
     * 翻译成员
     *
     * @param userId
     * @return
     */
    public UserRealm translateToUser(String userId) {
        // Reads the profile written by saveToRealm from the common Realm.
        return mCommonRealm.where(UserRealm.class).equalTo("userId", userId).findFirst();
    }


    /**
     * 将群主放在成员第一位
     *
     * @param groupMemberKey
     * @return
     */
    public ArrayList<GroupMemberRealm> addFirst(String groupMemberKey) {
        // Returns null only when the IM Realm is missing; otherwise the result is a detached list,
        // empty when nothing is cached.
        if (mRealm != null) {


            // Selects every member of the group except the one with the given key; that member is
            // added back at index 0 below.
            RealmResults<GroupMemberRealm> groupOwners = mRealm.where(GroupMemberRealm.class).equalTo("groupId", mGroupId)
                    .notEqualTo("groupIdWithUserId", groupMemberKey).findAll();

            ArrayList<GroupMemberRealm> copys;
            if (!ListUtils.isEmpty(groupOwners)) {
                groupOwners.sort("joinTime", Sort.ASCENDING);
                copys = (ArrayList<GroupMemberRealm>) mRealm.copyFromRealm(groupOwners);
            } else {
                copys = new ArrayList<>();
            }


            // If the keyed member is not cached, the list holds only the others, in joinTime
            // order.
            GroupMemberRealm groupOwner = mRealm.where(GroupMemberRealm.class).equalTo("groupIdWithUserId", groupMemberKey).findFirst();
            if (groupOwner != null) {
                copys.add(0, mRealm.copyFromRealm(groupOwner));
            }
            return copys;

        }
        return null;
    }

    public GroupMemberRealm getGroupOwnerInfo(long ownerId) {
        return getGroupOwnerInfo(mGroupId, ownerId);
    }

    /**
     * 根据群员ID获取用户信息
     *
     * @param ownerId
     * @return
     */
    public GroupMemberRealm getGroupOwnerInfo(String groupId, long ownerId) {
        // A positive mOwnerId takes precedence over the ownerId argument when the key is built.
        GroupMemberRealm groupOwnerInfo = mRealm.where(GroupMemberRealm.class).equalTo("groupIdWithUserId", groupId + "#" + (mOwnerId == 0 ? ownerId : mOwnerId)).findFirst();
        // On a cache miss this returns null right away and only starts a network fetch; the
        // fetched row lands in Realm for a later call.
        if (groupOwnerInfo == null) {
            loadGroupMemberInfoFromNet(groupId, ownerId, null);
        }
        return groupOwnerInfo;
    }

    /**
     * Calls back at once with the managed cached row when present; otherwise the network result is
     * passed to subscriberResult.
     */
    public void loadGroupMemberInfo(String groupId, long userId, SubscriberResult<GroupMemberRealm> subscriberResult) {

        GroupMemberRealm gm = mRealm.where(GroupMemberRealm.class)
                .equalTo("groupIdWithUserId", groupId + "#" + userId).findFirst();

        if (gm != null) {
            subscriberResult.onSuccess(gm);
        } else {
            loadGroupMemberInfoFromNet(groupId, userId, subscriberResult);
        }
    }

    /**
     * 从网络获取群成员信息
     */
    public void loadGroupMemberInfoFromNet(String groupId, long userId,
                                           final SubscriberResult<GroupMemberRealm> subscriberResult) {
        final GroupMemberByIdReq req = new GroupMemberByIdReq();
        req.groupId = groupId;
        req.userId = String.valueOf(userId);

        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getJoinGroupMemberById(req).enqueue(new CallbackV2<IMBaseRep<GroupMember>>() {

            @Override
            protected void onSuccess(Response<IMBaseRep<GroupMember>> response, Retrofit retrofit) {

                // A null response or body is reported as onFailure(null). A body with a nonzero
                // code, no data, or an empty imUserId falls through to onError with the body's
                // code and message.
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 0 && response.body().data != null) {
                        GroupMember member = response.body().data;
                        if (member != null && !TextUtils.isEmpty(member.getImUserId())) {
                            // The fetched member is cached before the callback, so the next lookup
                            // by key hits Realm.
                            GroupMemberRealm gm = saveGroupMember(member);
                            if (subscriberResult != null) {
                                subscriberResult.onSuccess(gm);
                            }
                            return;
                        }
                    }
                } else {
                    if (subscriberResult != null) {
                        subscriberResult.onFailure(null);
                    }
                    return;
                }
                if (subscriberResult != null) {
                    subscriberResult.onError(response.body().getCode(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (subscriberResult != null) {
                    subscriberResult.onFailure(t);
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit retrofit) {
                if (subscriberResult != null) {
                    subscriberResult.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<IMBaseRep<GroupMember>> call, Throwable t) {
                super.onFailure(call, t);
                if (subscriberResult != null) {
                    subscriberResult.onFailure(t);
                }
            }
        });
    }

    /**
     * Builds a membership row keyed "groupId#imUserId" and upserts it into the IM Realm only.
     * Unlike saveToRealm it also fills email and phone number, and writes no UserRealm profile.
     */
    public GroupMemberRealm saveGroupMember(GroupMember member) {
        final GroupMemberRealm gm = new GroupMemberRealm();

        gm.setGroupIdWithUserId(member.getGroupId() + "#" + member.getImUserId());
        gm.setGroupMemberType(member.getGroupIdentity());
        gm.setGroupNickname(member.getGroupNickname());
        gm.setJoinTime(member.getJoinTime());
        gm.setGroupId(member.getGroupId());
        gm.setEmail(member.getEmail());
        gm.setNickname(member.getNickname());
        gm.setPhonenum(member.getPhonenum());
        gm.setUserId(member.getUserId());
        gm.setImUserId(member.getImUserId());
        gm.setUserPic(member.getAvatar());
        UserExtra userExtra = member.getUserExtra();
        gm.setWorkType((userExtra != null) ? userExtra.workType : "");
        gm.setStaffRank((userExtra != null) ? userExtra.staffRank : "");
        gm.setStoreId((userExtra != null) ? userExtra.storeId : "");
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(gm);
            }
        });

        // Returns the unmanaged object built here, not the managed copy that copyToRealmOrUpdate
        // produces.
        return gm;
    }

    /**
     * 释放资源
     */
    public void destroy() {

        // Both Realms are closed, so the Realm-backed methods of this instance are not usable
        // afterwards; the pending pulls are cancelled too.
        if (mRealm != null) {
            mRealm.close();
        }
        if (mCommonRealm != null) {
            mCommonRealm.close();
        }
        if (mAddCall != null) {
            mAddCall.cancel();
        }
        if (mExitCall != null) {
            mExitCall.cancel();
        }

        mAddCall = null;
        mExitCall = null;
    }


    /**
     * 获取群成员
     */
    public ArrayList<GroupMemberRealm> getGroupMembers() {
        // Copies every cached row of the group with no sorting applied.
        RealmResults<GroupMemberRealm> dbMembers = mRealm.where(GroupMemberRealm.class).equalTo("groupId", mGroupId).findAll();
        ArrayList<GroupMemberRealm> copys = (ArrayList<GroupMemberRealm>) mRealm.copyFromRealm(dbMembers);
        return copys;
    }

    /**
     * 从群成员过滤出不包括本人的群成员
     *
     * @param dbMembers
     * @return
     */
    public List<ImModel.UserInfo> getOtherMembers(ArrayList<GroupMemberRealm> dbMembers) {
        List<ImModel.UserInfo> userInfos = new ArrayList<>();
        // The current user is skipped. imUserId is parsed as a long, so a non-numeric value throws
        // NumberFormatException.
        for (GroupMemberRealm g : dbMembers) {
            if (CurrentUserApi.isCurrentUser(g.getUserId())) {
                continue;
            }
            ImModel.UserInfo ui = new ImModel.UserInfo();
            ui.userId = Long.parseLong(g.getImUserId());
            ui.userName = g.getNickname();
            ui.workTypeDesc = g.getStaffRank();
            ui.workType = g.getWorkType();
            ui.userAvatar = g.getUserPic();
            userInfos.add(ui);
        }
        return userInfos;
    }

    /**
     * 根据添加的成员列表过滤出不包括本人的成员
     *
     * @param data
     * @return
     */
    public List<ImModel.UserInfo> getInsideMembers(AddOrDeleteGroupMember data) {
        List<ImModel.UserInfo> userInfos = new ArrayList<>();
        // A null argument, null list or empty list gives an empty result; here userId is what gets
        // parsed to a long.
        if (null != data && null != data.members && !data.members.isEmpty()) {
            for (AddOrDeleteGroupMember.InviteMember m : data.members) {
                if (CurrentUserApi.isCurrentUser(m.userId)) {
                    continue;
                }

                ImModel.UserInfo ui = new ImModel.UserInfo();
                ui.userId = Long.parseLong(m.userId);
                ui.userName = m.nickname;
                ui.workTypeDesc = m.staffRank;
                ui.workType = m.workType;
                ui.userAvatar = m.userPic;
                userInfos.add(ui);
            }
        }
        return userInfos;
    }

    /**
     * Receives member lists: localData once with cached rows, then updateData or noUpdate after a
     * pull changes Realm.
     */
    public interface OnUpdateUIListener2<T> {

        void localData(List<T> members);

        void updateData(List<T> members);

        void noUpdate();

    }
}

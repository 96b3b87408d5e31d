/*
 * Builds group-member beans from friend records for member pickers: each friend's ID and non-empty
 * remark are copied, and the matching Realm user row, if any, supplies the avatar and, when no
 * user name is set yet, the nickname.
 */
package com.cyroza.friend;

import android.text.TextUtils;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class EntityConvertUtils {

    public static List<NewGroupMember> convertToGroupMembers(List<FriendInfoRealm> friendInfos) {
        // Null or empty input yields null rather than an empty list, so callers must check for
        // null.
        if (friendInfos == null || friendInfos.size() == 0) {
            return null;
        }
        List<NewGroupMember> list = new ArrayList<NewGroupMember>();
        Realm realm = CommonRealmHelper.getRealm();
        for (int i = 0; i < friendInfos.size(); i++) {
            FriendInfoRealm temp = friendInfos.get(i);
            NewGroupMember gm = new NewGroupMember();
            gm.setId(temp.getUserId());
            if (!TextUtils.isEmpty(temp.getRemark())) {
                gm.setRemarkName(temp.getRemark());
            }
            UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", temp.getUserId()).findFirst();
            if (userRealm != null) {
                gm.setUserPic(userRealm.getUserPic());
                if (TextUtils.isEmpty(gm.getUserName())) {
                    gm.setUserName(userRealm.getNickname());
                }
            }
            // Every converted member gets status 2, whether or not a user row was found.
            gm.setStatus(2);
            list.add(gm);
        }
        return list;
    }
}

/*
 * Resolves the name to show for a group message sender. It tries the sender's remark first, then
 * the sender's nickname within the group, then the nickname in the user's Realm record. Both
 * overloads follow the same order; if no source yields a name, the empty result of the remark
 * lookup is returned.
 */
package com.cyroza.im.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.UserRealm;
import com.mx.pelrivio.remark.RemarkManager;

import io.realm.Realm;

public class DataUtil {

    private Realm realm,secondaryRealm;
    public DataUtil(Realm realm,Realm secondaryRealm){
        this.realm = realm;
        this.secondaryRealm = secondaryRealm;
    }
    public static String getDisplayName(Context context,String groupId,long fromId){
        String displayName=RemarkManager.getInstance().getRemarkAsync(fromId);
        if(TextUtils.isEmpty(displayName)){
            // Group nicknames are keyed as groupId#fromId; for example, group "g1" and sender 42
            // give "g1#42".
            String groupNickName = new GMemberTask(context,groupId).getGroupNickName(groupId+"#"+fromId);
            if(!TextUtils.isEmpty(groupNickName)){
                displayName = groupNickName;
            } else {
                // The Realm userId field is a string, so the numeric id is converted before the
                // query.
                UserRealm realmObject =(UserRealm) CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(fromId)).findFirst();
                if(realmObject!=null){
                    displayName = realmObject.getNickname();
                }
            }
        }
        return displayName;
    }
    public static String getDisplayName(Context context,String groupId,String fromId){
        // fromId must be a decimal long; otherwise Long.valueOf throws NumberFormatException.
        String displayName=RemarkManager.getInstance().getRemarkAsync(Long.valueOf(fromId));
        if(TextUtils.isEmpty(displayName)){
            String groupNickName = new GMemberTask(context,groupId).getGroupNickName(groupId+"#"+fromId);
            if(!TextUtils.isEmpty(groupNickName)){
                displayName = groupNickName;
            } else {
                UserRealm realmObject =(UserRealm) CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(fromId)).findFirst();
                if(realmObject!=null){
                    displayName = realmObject.getNickname();
                }
            }
        }
        return displayName;
    }

}

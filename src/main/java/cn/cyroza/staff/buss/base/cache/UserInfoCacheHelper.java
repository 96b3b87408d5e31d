/*
 * Stores a GomeStaffUser field by field in the BussSpUtil cache and rebuilds a fresh GomeStaffUser
 * from the same keys. Keys written in saveUserInfo must match those read in getUserInfo. Some keys
 * differ from the field names: userAvatar is stored as "userImgUrl" and isShopDectorRole as
 * "isShopDectorRoleFlag". The helper keeps no state of its own, so the cache is the only store the
 * two methods share.
 */
package cn.cyroza.staff.buss.base.cache;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.common.GomeStaffUser;

/**
 * 用户信息缓存帮助类
 */
public class UserInfoCacheHelper {

    /**
     * volatile backs the double-checked locking in getInstance.
     */
    private static volatile UserInfoCacheHelper instance;

    public static UserInfoCacheHelper getInstance() {
        if (instance == null) {
            synchronized (UserInfoCacheHelper.class) {
                if (instance == null) {
                    instance = new UserInfoCacheHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Protected rather than private, so subclasses can still be created.
     */
    protected UserInfoCacheHelper() {
    }

    public void saveUserInfo(GomeStaffUser user) {
        // A null user writes nothing and leaves earlier saved values in place.
        if (user != null) {
            // Arguments alternate key and value, and each string is committed on its own; a null
            // field is handed to putStringAndCommit unchanged.
            BussSpUtil.getInstance().saveStrings("positionCode", user.positionCode, "employeeId", user.employeeId, "ermUserId", user
                    .ermUserId, "organizationId", user.organizationId,
                    "storeName", user.storeName, "nickName", user.nickName, "userName", user.userName, "userImgUrl", user.userAvatar, "storeDesc", user.storeDesc,
                    "positionDesc", user.positionDesc, "postCode", user.postCode, "shop", user.shop, "scheme", user.scheme, "gomeUserId", user.gomeUserId, "videoUserType", user
                            .videoUserType, "videoUserTypeDesc", user.videoUserTypeDesc,"imUserId",user.imUserId
            );
            // Booleans and ints use their own typed puts after the strings, so they are read back
            // with getBoolean and getInt.
            BussSpUtil.getInstance().saveBoolean("isJointStore", user.isJointStore);
            BussSpUtil.getInstance().saveBoolean("isFranchiseeFlag", user.isFranchiseeFlag);
            BussSpUtil.getInstance().saveBoolean("isShopDectorRoleFlag", user.isShopDectorRole);
            BussSpUtil.getInstance().saveInt("positionLevel", user.positionLevel);
            BussSpUtil.getInstance().saveInt("staffLevel", user.staffLevel);
        }
    }

    public GomeStaffUser getUserInfo() {
        // Starts from a new object, so any field not read below keeps its GomeStaffUser default.
        GomeStaffUser user = new GomeStaffUser();
        String employeeId = BussSpUtil.getInstance().getString("employeeId");
        String ermUserId = BussSpUtil.getInstance().getString("ermUserId");
        String nickName = BussSpUtil.getInstance().getString("nickName");
        String userName = BussSpUtil.getInstance().getString("userName");
        String organizationId = BussSpUtil.getInstance().getString("organizationId");
        // Defaults 5 and -1 equal the field initializers and the values set by clear(), so an
        // unsaved level reads the same as a cleared user.
        int positionLevel = BussSpUtil.getInstance().getInt("positionLevel", 5);
        int staffLevel = BussSpUtil.getInstance().getInt("staffLevel", -1);
        // Only these five strings are normalized: a null or empty stored value becomes "". The
        // other strings below come back null when their key is absent.
        user.employeeId = TextUtils.isEmpty(employeeId) ? "" : employeeId;
        user.ermUserId = TextUtils.isEmpty(ermUserId) ? "" : ermUserId;
        user.nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
        user.userName = TextUtils.isEmpty(userName) ? "" : userName;
        user.organizationId = TextUtils.isEmpty(organizationId) ? "" : organizationId;
        user.positionCode = BussSpUtil.getInstance().getString("positionCode");
        user.storeName = BussSpUtil.getInstance().getString("storeName");
        // A missing boolean key reads as false through the one-argument getBoolean.
        user.isJointStore = BussSpUtil.getInstance().getBoolean("isJointStore");
        user.isFranchiseeFlag = BussSpUtil.getInstance().getBoolean("isFranchiseeFlag");
        user.userAvatar = BussSpUtil.getInstance().getString("userImgUrl");
        user.storeDesc = BussSpUtil.getInstance().getString("storeDesc");
        user.positionDesc = BussSpUtil.getInstance().getString("positionDesc");
        user.postCode = BussSpUtil.getInstance().getString("postCode");
        user.shop = BussSpUtil.getInstance().getString("shop");
        user.isShopDectorRole = BussSpUtil.getInstance().getBoolean("isShopDectorRoleFlag");
        user.positionLevel = positionLevel;
        user.staffLevel = staffLevel;
        user.scheme = BussSpUtil.getInstance().getString("scheme");
        user.gomeUserId = BussSpUtil.getInstance().getString("gomeUserId");
        user.videoUserType = BussSpUtil.getInstance().getString("videoUserType");
        user.videoUserTypeDesc = BussSpUtil.getInstance().getString("videoUserTypeDesc");
        user.imUserId = BussSpUtil.getInstance().getString("imUserId");
        return user;
    }
}

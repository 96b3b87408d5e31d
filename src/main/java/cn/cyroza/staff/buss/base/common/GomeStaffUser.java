/*
 * Serializable holder for the signed-in staff user's profile, whose public fields
 * UserInfoCacheHelper reads and writes directly. clear() resets every field to its declared
 * default: booleans to false, positionLevel to 5, staffLevel to -1 and strings to "". Strings
 * declared without an initializer start as null, not "".
 */
package cn.cyroza.staff.buss.base.common;

import java.io.Serializable;

public class GomeStaffUser implements Serializable {
    /**
     * 当前用户在组织架构里的岗位ID：POSITIONCODE
     */
    public String positionCode;
    /**
     * 登录用户工号
     */
    public String employeeId;

    public String ermUserId;
    /**
     * 此字段是组织架构中的组织ID。
     */
    public String organizationId;
    /**
     * 当前登录用户的所属门店
     */
    public String storeName;

    public String nickName;
    public String userName;
    /**
     * 用户头像地址
     */
    public String userAvatar = "";

    public String storeDesc = "";
    /**
     * 员工岗位描述
     */
    public String positionDesc = "";
    /**
     * 岗位编码
     */
    public String postCode = "";

    public String videoUserType;
    public String videoUserTypeDesc;

    /**
     * Starts as "", while videoUserType and the other uninitialized strings start as null.
     */
    public String shop = "";

    //===============================================boolean值=========================================//
    /**
     * 是否联营门店
     */
    public boolean isJointStore;
    /**
     * 是否加盟商
     */
    public boolean isFranchiseeFlag;
    /**
     * 是否店长
     */
    public boolean isShopDectorRole;


    /**
     * 用户岗位级别
     */
    public int positionLevel = 5;

    /**
     * -1 is also the value restored by clear() and the read default in UserInfoCacheHelper.
     */
    public int staffLevel = -1;

    /**
     * 用户归属
     */
    public String scheme;

    public String gomeUserId;
    
    /**
     * 代表自己的IM唯一ID信息
     */
    public String imUserId;

    /**
     * 清除登录用户
     */
    public void clear() {
        positionCode = "";
        employeeId = "";
        ermUserId = "";
        organizationId = "";
        storeName = "";
        nickName = "";
        userName = "";

        isFranchiseeFlag = false;
        isJointStore = false;
        userAvatar = "";
        storeDesc = "";
        positionDesc = "";
        postCode = "";
        shop = "";
        isShopDectorRole = false;
        // Restores 5, which matches the declaration and the cache read default.
        positionLevel = 5;

        staffLevel = -1;
        scheme = "";
        gomeUserId = "";
        videoUserType = "";
        videoUserTypeDesc = "";
        imUserId="";

    }
}

/*
 * Holds, for the whole process, the signed-in staff user, the login flags and the two scn cookie
 * values. The singleton is created lazily, loads the cached user when first reached, and counts
 * the user as logged in when its employeeId is non-empty. updateLoginInfo copies a login response
 * into the same GomeStaffUser object and can write it to the cache. logout clears that user, the
 * HTTP and WebView cookies and the helper state, then routes to the login screen. AppBuss writes
 * the scn fields whenever it parses a cookie, and resetHeadersAndScn empties them.
 */
package cn.cyroza.staff.buss.base.app;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;

import cn.cyroza.staff.buss.base.cache.BussSpUtil;
import cn.cyroza.staff.buss.base.cache.UserInfoCacheHelper;
import cn.cyroza.staff.buss.base.common.GomeStaffUser;
import cn.cyroza.staff.buss.base.common.MineUserInfo;
import cn.cyroza.staff.buss.base.login.LoginHelper;
import cn.cyroza.staff.buss.base.util.CtxCookieUtils;
import cn.cyroza.staff.buss.base.util.Logger;
import cn.cyroza.staff.buss.login.bean.LoginResponse;

import com.cyroza.mobile.frame.ghttp.HeaderManager;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局的配置数据
 */
public class GlobalConfig {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object; the
     * lock is taken only while instance is still null.
     */
    private static volatile GlobalConfig instance;

    public static GlobalConfig getInstance() {
        if (instance == null) {
            synchronized (GlobalConfig.class) {
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }


    public boolean loggedIn;       //登录信息
    public MineUserInfo mineUserInfo;
    public GomeStaffUser staffUser;
    public String staffScn;
    public String scn;
    public String extraInfo;

    private boolean logout;




    /**
     * Runs once, on the first getInstance, so loggedIn reflects the cached user from the first
     * access onward.
     */
    protected GlobalConfig() {
        loadUserInfo();
        initMineUserInfo();
    }

    // 初始化我的的UserInfo对象。
    private void initMineUserInfo() {
        if (mineUserInfo == null) {
            mineUserInfo = new MineUserInfo();
        }
    }

    /**
     * Replaces staffUser with the object the cache returns and expects it to be non-null, since
     * employeeId is read straight away. An empty or null employeeId gives loggedIn false.
     */
    public void loadUserInfo() {

        staffUser = UserInfoCacheHelper.getInstance().getUserInfo();

        if (!TextUtils.isEmpty(staffUser.employeeId)) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
        Logger.logDebug("GlobalConfig", staffUser.positionCode);
        Logger.logDebug("GlobalConfig", staffUser.employeeId);
        Logger.logDebug("GlobalConfig", staffUser.ermUserId);
        Logger.logDebug("GlobalConfig", staffUser.organizationId);
        Logger.logDebug("GlobalConfig", staffUser.storeName);
        Logger.logDebug("GlobalConfig", staffUser.nickName);
        Logger.logDebug("GlobalConfig", staffUser.userName);
        Logger.logDebug("GlobalConfig", "" + staffUser.isJointStore);
        Logger.logDebug("GlobalConfig", "" + staffUser.isFranchiseeFlag);
        Logger.logDebug("GlobalConfig", staffUser.storeDesc);
        Logger.logDebug("GlobalConfig", staffUser.userAvatar);
        Logger.logDebug("GlobalConfig", staffUser.positionDesc);
        Logger.logDebug("GlobalConfig", staffUser.postCode);
        Logger.logDebug("GlobalConfig", staffUser.shop);
        Logger.logDebug("GlobalConfig", "" + staffUser.positionLevel);
        Logger.logDebug("GlobalConfig", "" + staffUser.staffLevel);
        Logger.logDebug("GlobalConfig", staffUser.scheme);
        Logger.logDebug("GlobalConfig", staffUser.gomeUserId);
        Logger.logDebug("GlobalConfig", staffUser.videoUserType);
        Logger.logDebug("GlobalConfig", staffUser.videoUserTypeDesc);
        Logger.logDebug("GlobalConfig", staffUser.imUserId);


    }

    // 保存用户信息
    public void saveLoginResponse(LoginResponse loginResponse) {
        updateLoginInfo(loginResponse, true);
    }

    /**
     * A non-null response overwrites each listed field of the existing staffUser in place, so
     * holders of that object see the new values. positionLevel falls back to 5 when the response
     * has none, and the three flags go through StringUtils.isYes. A null response clears the user
     * instead. With isLoginSuccess true the resulting state, cleared or not, is written to the
     * cache.
     */
    public void updateLoginInfo(LoginResponse loginResponse, boolean isLoginSuccess) {
        if (loginResponse != null) {

            staffUser.positionCode = loginResponse.getPositionCode();
            staffUser.employeeId = loginResponse.getEmployeeId();
            staffUser.ermUserId = loginResponse.getErmUserId();
            staffUser.organizationId = loginResponse.getOrganizationId();
            staffUser.storeName = loginResponse.getStoreName();
            staffUser.nickName = loginResponse.getNickName();
            staffUser.userName = loginResponse.getUserName();
            staffUser.userAvatar = loginResponse.getUserImgUrl();
            staffUser.storeDesc = loginResponse.getStoreDesc();
            staffUser.positionDesc = loginResponse.getPositionDesc();
            staffUser.postCode = loginResponse.getPostCode();
            staffUser.shop = loginResponse.getShop();
            staffUser.isJointStore = StringUtils.isYes(loginResponse.getPoolFlag());
            staffUser.isFranchiseeFlag = StringUtils.isYes(loginResponse.getFranchiseeFlag());
            staffUser.isShopDectorRole = StringUtils.isYes(loginResponse.isShopDectorRole());
            staffUser.positionLevel = (loginResponse.getPositionLevel() != null) ? loginResponse
                    .getPositionLevel() : 5;
            staffUser.scheme = loginResponse.getJikeUrl();
            staffUser.gomeUserId = loginResponse.getGomeUserId();
            staffUser.videoUserType = loginResponse.getVideoUserType();
            staffUser.videoUserTypeDesc = loginResponse.getVideoUserTypeDesc();
            staffUser.imUserId = loginResponse.getImUserId();

            loggedIn = true;
            // Clears the flag that logout set, so isLogout reports false after the next successful
            // login.
            setLogout(false);
        } else {
            loggedIn = false;
            staffUser.clear();
        }

        if (isLoginSuccess) {
            saveUserInfoToCache();
        }
    }

    private void saveUserInfoToCache() {
        // new Handler() binds to the calling thread's Looper, so the caller needs a thread that
        // has one. The save runs later as a posted message, not inside this call.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                UserInfoCacheHelper.getInstance().saveUserInfo(staffUser);
            }
        });
    }

    private void setLogout(boolean logout) {
        this.logout = logout;
    }

    public boolean isLogout() {
        return logout;
    }

    private void clearLoginResponse() {
        // saveLoginResponse always passes true, so the cleared user is written to the cache as
        // well.
        saveLoginResponse(null);
    }

    public GomeStaffUser getStaffUser() {
        return staffUser;
    }

    /**
     * The user is cleared and cached, the flags are set, and the header cookies and scn values,
     * WebView cookies and mine-user state are reset. The login helper is cleared before the login
     * route opens. NEW_TASK is needed because navigation starts from the application context
     * rather than from an activity.
     */
    public void logout() {
        clearLoginResponse();
        setLogout(true);
        loggedIn = false;
        resetHeadersAndScn();
        clearWebCookies();
        clearMineUserInfo(); //清空我的的用户信息对象

        LoginHelper.getInstance().clearLoginInfo();
        GRouter.getInstance()
                .build("/SLogin/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(AppBuss.mApplication);
    }

    // 退出登录， 清空我的的用户信息对象
    private void clearMineUserInfo() {
        if (mineUserInfo != null) {
            mineUserInfo.resetUserType();
        }
    }


    private void clearWebCookies() {
        try {
            // The null callbacks mean no completion result is awaited. flush asks CookieManager to
            // persist the now empty store, and any exception is swallowed so logout carries on.
            CookieManager.getInstance().removeSessionCookies(null);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } catch (Exception e) {

        }
    }

    /**
     * 重置请求头Cookie信息，主要是cookie信息
     */
    public void resetHeadersAndScn() {
        // Wipes the stored cookie string that AppBuss restores on start. It then puts back the ctx
        // cookie the same way initOkHttp does, because the header cookie map is reset on the next
        // line.
        BussSpUtil.getInstance().saveString("cookie", "");
        HeaderManager.getInstance().setCookieMap(";");
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put("ctx", CtxCookieUtils.buildCookie(AppBuss.mApplication.getApplicationContext()));
        HeaderManager.getInstance().getHeaderInfo().addCookieMap(map);
        // Both values are emptied, so no scn from the old session remains until a new cookie is
        // parsed.
        GlobalConfig.getInstance().staffScn = "";
        GlobalConfig.getInstance().scn = "";

    }

}

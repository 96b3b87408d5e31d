package cn.cyroza.staff.buss.base.login;

import cn.cyroza.staff.buss.base.cache.UserInfoCacheHelper;
import cn.cyroza.staff.buss.base.common.GomeStaffUser;

/**
 * The login kept on the device between starts.
 */
public class LoginHelper {

    private static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /** Forgets the cached staff user, so the next start shows no one signed in. */
    public void clearLoginInfo() {
        UserInfoCacheHelper.getInstance().saveUserInfo(new GomeStaffUser());
    }
}

/*
 * Holds a user type string that starts as "2" and can be reset to it.
 */
package cn.cyroza.staff.buss.base.common;

public class MineUserInfo {

    private String userType = "2";

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void resetUserType() {
        setUserType("2");
    }
}

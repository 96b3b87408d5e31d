package cn.cyroza.staff.buss.mine.setting;

/**
 * 退出登录管理类
 */

public class LoginOutManager {
}

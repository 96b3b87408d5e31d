package com.cyroza.pop.bean.login;

/**
 * The login screen's device registration response; the same shape as the home screen's.
 */
public class DeviceInfo extends com.cyroza.pop.bean.main.DeviceInfo {
}

package com.cyroza.pop.poploginmodule.model.bean;

/**
 * The re-login screen's device registration response; the same shape as the home screen's.
 */
public class DeviceInfo extends com.cyroza.pop.bean.main.DeviceInfo {
}

/*
 * Holds the plain public fields of one data-setting request, filled directly by callers.
 */
package com.cyroza.pop.ui.activity.datasetting.request;

public class DataSettingRequest {
    public String id;
    public String groupId;
    public String change;
    public String display;
    public int position;
}

/*
 * Holds the about response; the presenter reads result.code and treats 200 as success.
 */
package com.cyroza.pop.ui.activity.about.info;

import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;

public class AboutInfo {

    public DataSettingUpdataInfo.ResultBean result;

    public static class ResultBean {
        public int code;

        public String message;

    }
}

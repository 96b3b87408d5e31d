/*
 * Reply to a display change. Only a result.message equal to "success" counts as success.
 */
package com.cyroza.pop.ui.activity.datasetting.info;

import java.io.Serializable;

public class DataSettingUpdataInfo implements Serializable {
    public ResultBean result;
    public boolean data;

    public static class ResultBean {
        public int code;
        public String message;
    }
}

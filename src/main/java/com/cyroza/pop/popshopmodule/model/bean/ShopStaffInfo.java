/*
 * Holds the staff list reply: a result status, and data with openType and a MouldList of
 * employees.
 */
package com.cyroza.pop.popshopmodule.model.bean;

import com.cyroza.pop.popcomlib.base.IMouldType;
import com.cyroza.pop.popcomlib.base.MouldList;

import java.io.Serializable;

public class ShopStaffInfo implements Serializable {

    public ResultBean result;
    public DataBean data;

    public static class ResultBean {

        public int code;
        public String message;
    }

    public static class DataBean {

        public String openType;
        public MouldList<EmpListBean> empList;

        /**
         * Implements IMouldType so that employees can be stored in the MouldList held by empList.
         */
        public static class EmpListBean implements IMouldType {

            public String emp_id;
            public String emp_name;
        }
    }
}

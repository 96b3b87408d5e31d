/*
 * Serializable model of a two-level menu: each DragContent group has a title, logo and list of
 * DragContentItem entries, and each item carries display text, parameters and Y/N flags.
 */
package com.cyroza.pop.ui.fragment.work.model;

import java.io.Serializable;
import java.util.List;

public class DragModel implements Serializable {

    public List<DragContent> list;

    public static class DragContent implements Serializable {
        public String id;// 一级标题id
        public String min;
        public String title;// 一级标题
        public String logo;// 一级标题logo
        public List<DragContentItem> items;
    }

    public static class DragContentItem implements Serializable {
        public String id;// 二级标题id
        public String text;// 二级标题文案
        public String role;// 是否有权限
        public String logo;// 二级标题logo
        public String value;// 参数
        public String value1;// 参数
        public String value2;// 参数
        public String click;// 是否可以点击
        public String clickTo;// 点击事件
        public String display;// 按钮样式
        public String change;

        /**
         * Only the exact string "Y" counts as true; null, lowercase "y" or any other value gives
         * false.
         */
        public boolean isRole() {
            return "Y".equals(role);
        }

        public boolean isClick() {
            return "Y".equals(click);
        }
    }
}

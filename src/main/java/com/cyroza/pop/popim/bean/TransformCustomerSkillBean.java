/*
 * One skill group in the transfer-target list, holding its agents and an expanded flag that starts
 * as true.
 */
package com.cyroza.pop.popim.bean;

import java.util.List;

public class TransformCustomerSkillBean {

    public String skillName;

    public List<Customer> agents;

    public boolean isExpand = true; // 是否展开  展开：true  收缩：false

    public static class Customer {
        public String username; // 坐席人员ID
        public String agentno;
        /**
         * The count is held as a String here and as an int in serviceUsers.
         */
        public String users; // 当前坐席人员的服务中的用户数量
        public String skillId; // 技能组ID
        public int maxUsers; // 每个坐席的最大接待数量
        public int serviceUsers; // 坐席人员的服务中的用户数量
        /**
         * Per-agent selection flag; it starts false.
         */
        public boolean isSelect;
    }

}

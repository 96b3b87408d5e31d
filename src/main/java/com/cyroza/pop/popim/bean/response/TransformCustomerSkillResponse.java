/*
 * Reply data for the transfer agent list: the agents grouped by skill.
 */
package com.cyroza.pop.popim.bean.response;

import com.cyroza.pop.popim.bean.TransformCustomerSkillBean;

import java.util.List;

public class TransformCustomerSkillResponse {

    public List<TransformCustomerSkillBean> list;
}

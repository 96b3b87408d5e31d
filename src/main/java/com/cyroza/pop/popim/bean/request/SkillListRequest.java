/*
 * Body for fetching transfer targets; it carries only a traceid.
 */
package com.cyroza.pop.popim.bean.request;

public class SkillListRequest {

    public String traceid;

}

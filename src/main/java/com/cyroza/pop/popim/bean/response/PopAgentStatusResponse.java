/*
 * Reply data for getPopAgentStatus, holding the agent's status as an int.
 */
package com.cyroza.pop.popim.bean.response;

public class PopAgentStatusResponse {

    public int agentStatus;
}

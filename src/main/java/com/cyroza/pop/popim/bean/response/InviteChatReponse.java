/*
 * Reply data for an invite; ChatQueueingPresenter treats a null instance as a failed invite.
 */
package com.cyroza.pop.popim.bean.response;

public class InviteChatReponse {
    /**
     * 本次邀请对应会话的IM 群的ID
     */
    public String groupid;
}

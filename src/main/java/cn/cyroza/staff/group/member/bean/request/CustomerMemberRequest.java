/*
 * Holds the parameters for a group member list fetch, with userId read from the current user when
 * each request is built.
 */
package cn.cyroza.staff.group.member.bean.request;

import com.cyroza.common.user.CurrentUserApi;

import retrofit2.BaseRequest;

public class CustomerMemberRequest extends BaseRequest {

    public String userId = CurrentUserApi.getUserId();
    /*社群 id*/
    public String groupId;
    /*拉取时间*/
    public long lastJoinTime;
}

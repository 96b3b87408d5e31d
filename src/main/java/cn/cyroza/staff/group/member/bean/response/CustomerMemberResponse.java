package cn.cyroza.staff.group.member.bean.response;

import cn.cyroza.staff.buss.base.im.bean.Member;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * One page of a group's customers; hasNextPage "Y" with lastJoinTime asks for the next page.
 */
public class CustomerMemberResponse extends MResponse {
    public Data data;

    public static class Data {
        public List<Member> memberList;
        public String hasNextPage;
        public long lastJoinTime;
    }
}

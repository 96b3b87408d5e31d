package com.cyroza.im.protobuf.common;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.protobuf.customer.CusUnPacketFactory;
import com.cyroza.im.protobuf.sub.SubUnpackFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The conversation list answer (getGroupListByUserId) holds every kind of session, and MsgBusiness hands the same
 * answer to the common and the customer-service handlers: each unpacker keeps only its own kind (a session of
 * another kind made a conversation of the wrong class, which the DAO of its kind could not store).
 */
@RunWith(RobolectricTestRunner.class)
public class UnpackFactoryTest {

    @Test
    public void eachKindOfConversationIsUnpackedOnlyByItsOwnFactory() {
        ProtoIM.UserData data = ProtoIM.UserData.newBuilder()
                .addSession(ProtoIM.Session.newBuilder().setGroupId("20001_20002").setGroupType(1).setGroupChatType(0))
                .addSession(ProtoIM.Session.newBuilder().setGroupId("cs-1").setGroupType(1).setGroupChatType(3000))
                .addSession(ProtoIM.Session.newBuilder().setGroupId("sub-1").setGroupType(1).setGroupChatType(4000))
                .build();

        List<CommonConversation> common = JSON.parseArray(
                UnpackFactory.unpackConversationData(null, data, 20001, null, null).getBody(), CommonConversation.class);
        List<CusConversation> cus = JSON.parseArray(
                CusUnPacketFactory.unpackRemoteData(null, data, 20001, null, null).getJsonData(), CusConversation.class);
        List<SubConversation> sub = JSON.parseArray(
                SubUnpackFactory.unpackConversations(null, data, 20001, null, null).getContent(), SubConversation.class);

        assertEquals(1, common.size());
        assertEquals("20001_20002", common.get(0).getGroupId());
        assertEquals(1, cus.size());
        assertEquals("cs-1", cus.get(0).getGroupId());
        assertEquals(1, sub.size());
        assertEquals("sub-1", sub.get(0).getGroupId());
    }
}

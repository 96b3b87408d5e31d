package com.cyroza.im.protobuf.customer;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.PacketFactory;
import com.cyroza.im.protobuf.common.ProtoIM;

/**
 * Frames of the customer-service requests (request codes 3000-3999): 3000 send a message (command 3517),
 * 3001 read seqs (3521), 3002 init seqs (3530).
 */
public class CusPacketFactory {

    public static Protocol buildPacket(RemoteData data) {
        Protocol p;
        switch (data.getType()) {
            case 3000: {
                XMessage message = JSON.parseObject(data.getData(), XMessage.class);
                if (message == null) {
                    return null;
                }
                p = PacketFactory.header(3517, data.getTraceId());
                p.payload = ProtoIM.ConsultImMsg.newBuilder()
                        .setMsg(PacketFactory.toImMsg(message))
                        .setChannelId(message.getChannelId() == null ? "" : message.getChannelId())
                        .setPlatformId(message.getPlatformId() == null ? "" : message.getPlatformId())
                        .setShopId(message.getShopId() == null ? "" : message.getShopId())
                        .build().toByteArray();
                return p;
            }
            case 3001:
                p = PacketFactory.header(3521, data.getTraceId());
                break;
            case 3002:
                p = PacketFactory.header(3530, data.getTraceId());
                break;
            default:
                Logger.logError("CusPacketFactory: unknown request type " + data.getType());
                return null;
        }
        p.payload = PacketFactory.userData(data.getData());
        return p;
    }
}

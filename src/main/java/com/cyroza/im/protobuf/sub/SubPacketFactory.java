package com.cyroza.im.protobuf.sub;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.PacketFactory;

/**
 * Frames of the subscription-account requests (request codes 2000-2999): 2000 send a message (command
 * 2513), 2001 received seqs (2522), 2002 init seqs (2530), 2003 read seqs (2521).
 */
public class SubPacketFactory {

    public static Protocol buildPacket(RemoteData data) {
        Protocol p;
        switch (data.getType()) {
            case 2000: {
                XMessage message = JSON.parseObject(data.getData(), XMessage.class);
                if (message == null) {
                    return null;
                }
                p = PacketFactory.header(2513, data.getTraceId());
                p.payload = PacketFactory.toImMsg(message).toByteArray();
                return p;
            }
            case 2001:
                p = PacketFactory.header(2522, data.getTraceId());
                break;
            case 2002:
                p = PacketFactory.header(2530, data.getTraceId());
                break;
            case 2003:
                p = PacketFactory.header(2521, data.getTraceId());
                break;
            default:
                Logger.logError("SubPacketFactory: unknown request type " + data.getType());
                return null;
        }
        p.payload = PacketFactory.userData(data.getData());
        return p;
    }
}

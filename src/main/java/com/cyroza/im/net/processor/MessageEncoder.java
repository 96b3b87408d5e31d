/*
 * Writes a Protocol out as the same fixed frame MessageDecoder reads into a fresh unpooled buffer
 * passed downstream. The order is start tag, total length, header fields in decoder order, 13
 * reserved bytes, payload and end tag.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.protobuf.Protocol;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

public class MessageEncoder extends MessageToMessageEncoder {

    @Override
    protected void encode(ChannelHandlerContext ctx, Object msg, List out) throws Exception {
        encodeProtocol(ctx, (Protocol) msg, out);
    }

    protected void encodeProtocol(ChannelHandlerContext ctx, Protocol protocol, List<Object> out) throws Exception {
        ByteBuf buffer = Unpooled.buffer();
        buffer.writeByte(Protocol.START_TAG);
        // The length counts the whole frame, payload plus 98 fixed bytes; the decoder reads it as
        // unsigned, so a payload of up to 65437 bytes round-trips.
        buffer.writeShort(protocol.payload.length + 96 + 2);
        buffer.writeShort(protocol.command);
        buffer.writeLong(protocol.uid);
        buffer.writeByte(protocol.clientId);
        buffer.writeByte(protocol.modeType);
        buffer.writeByte(protocol.cmdType);
        buffer.writeByte(protocol.result);
        buffer.writeLong(protocol.request);
        buffer.writeLong(protocol.session);
        buffer.writeLong(protocol.packLoc);
        buffer.writeInt(protocol.protocolId);
        buffer.writeInt(protocol.traceId);
        buffer.writeByte(protocol.ack);
        // appIdBytes must be 32 bytes long, the width the decoder reads, or every later field
        // shifts.
        buffer.writeBytes(protocol.appIdBytes);
        buffer.writeByte(protocol.clientType);
        buffer.writeByte(protocol.sendType);

        // reserved bytes
        buffer.writeBytes(new byte[13]);
        buffer.writeBytes(protocol.payload);
        buffer.writeByte(Protocol.END_TAG);
        out.add(buffer);
    }
}

/*
 * Turns inbound bytes into Protocol objects using a fixed big-endian frame: start tag, 16-bit
 * unsigned frame length, header fields, payload and end tag. decode marks the reader index before
 * reading, so an incomplete frame is rewound and retried when more bytes arrive. A bad start tag,
 * frame length or end tag closes the channel. Exceptions are logged and swallowed, so nothing is
 * added to out for that call.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.protobuf.Protocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class MessageDecoder extends ByteToMessageDecoder {

    @Override
    protected void decode(final ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        try {
            int readableBytes = in.readableBytes();

            //收到的包的长度至少是98字节,不然丢弃
            if (readableBytes < 98) {
                // Nothing has been read yet, so returning leaves the bytes in place for a later
                // call once more data arrives.
                Logger.logError("MessageDecoder decode pb length:" + readableBytes);
                return;
            }

            //标记一下当前的readIndex的位置
            in.markReaderIndex();
            // 读取起始标记
            byte startTag = in.readByte();
            if (startTag != Protocol.START_TAG) {
                Logger.logError("MessageDecoder decode pb start tag:" + startTag);
                ctx.close();
                return;
            }

            // This 16-bit field holds the size of the whole frame and is treated as unsigned.
            short c_len = in.readShort();
            // Masking with 0xFFFF reads the field as unsigned, so the byte pair 0x80 0x10 gives
            // 32784 rather than a negative number.
            int frameLen = c_len & 0xFFFF;
            // 98 is the size of a frame with an empty payload: 97 bytes from the start tag through
            // the reserved block, plus the end tag.
            if (frameLen < 98) {
                Logger.logError("MessageDecoder decode pb frame length:" + frameLen);
                ctx.close();
                return;
            }

            //读到的消息体长度如果小于传送过来的消息长度，则resetReaderIndex. 这个配合markReaderIndex使用的。把readIndex重置到mark的地方
            if (frameLen > readableBytes) {
                // readableBytes was taken before the start tag was read, so this compares the
                // whole frame against everything buffered.
                in.resetReaderIndex();
                return;
            }

            short c_command = in.readShort();
            long c_uid = in.readLong();
            byte c_activeUserIdentity = in.readByte();
            byte c_mode_type = in.readByte();
            byte c_cmd = in.readByte();
            byte c_result = in.readByte();
            long c_request = in.readLong();
            long c_session = in.readLong();
            long c_packLoc = in.readLong();
            int c_protocolId = in.readInt();
            int c_traceId = in.readInt();
            byte c_ack = in.readByte();
            byte[] c_partnerId = new byte[32];
            in.readBytes(c_partnerId);
            byte c_clientType = in.readByte();
            byte c_sendtype = in.readByte();
            byte[] c_reserved = new byte[13];
            in.readBytes(c_reserved);
            // Payload size is the frame length minus the 98 fixed bytes; a frameLen of 120 yields
            // a 22-byte payload.
            byte[] cPayload = new byte[frameLen - 96 - 2];
            in.readBytes(cPayload);
            byte endTag = in.readByte();

            if (endTag != Protocol.END_TAG) {
                ctx.close();
                Logger.logError("MessageDecoder decode pb end tag:" + endTag);
                return;
            }

            Protocol p = new Protocol();
            p.startTag = startTag;
            // length keeps the raw signed short, so frames above 32767 bytes appear negative here;
            // frameLen holds the unsigned value.
            p.length = c_len;
            p.command = c_command;
            p.uid = c_uid;
            p.clientId = c_activeUserIdentity;
            p.modeType = c_mode_type;
            p.cmdType = c_cmd;
            p.result = c_result;
            p.request = c_request;
            p.session = c_session;
            p.packLoc = c_packLoc;
            p.protocolId = c_protocolId;
            p.traceId = c_traceId;
            p.ack = c_ack;
            p.appIdBytes = c_partnerId;
            p.clientType = c_clientType;
            p.sendType = c_sendtype;
            p.reserved = c_reserved;
            p.payload = cPayload;
            p.payloadLength = cPayload.length;
            p.endTag = endTag;
            out.add(p);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(" exception e: ", e);
        }
    }
}

package com.cyroza.im.protobuf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One frame of the IM connection (MessageDecoder/MessageEncoder) and of the large-file connection
 * (IMFileConnect): a fixed header, then the payload. It travels from the IM service to the app over AIDL,
 * so it is Parcelable. START_TAG and END_TAG are defined here only; both codecs use them.
 */
public class Protocol implements Parcelable {

    /** First byte of every frame. */
    public static final byte START_TAG = 0x02;
    /** Last byte of every frame. */
    public static final byte END_TAG = 0x03;

    public byte startTag = START_TAG;
    /** Whole frame size, both tags included. */
    public short length;
    public short command;
    public long uid;
    public byte clientId;
    public byte modeType;
    public byte cmdType;
    public byte result;
    public long request;
    public long session;
    public long packLoc;
    public int protocolId;
    public int traceId;
    /** 0 for a request, 1 for the answer to one. */
    public byte ack;
    public byte[] appIdBytes = new byte[32];
    public byte clientType;
    public byte sendType;
    public byte[] reserved = new byte[13];
    public byte[] payload = new byte[0];
    public int payloadLength;
    public byte endTag = END_TAG;

    public Protocol() {
    }

    /** The trace id the request carried; its answer carries it back. */
    public int getTraceId() {
        return traceId;
    }

    /** The id of the request this frame answers: the trace id it carries. */
    public int getRequestId() {
        return traceId;
    }

    public byte getResult() {
        return result;
    }

    public byte[] getPayload() {
        return payload;
    }

    protected Protocol(Parcel in) {
        startTag = in.readByte();
        length = (short) in.readInt();
        command = (short) in.readInt();
        uid = in.readLong();
        clientId = in.readByte();
        modeType = in.readByte();
        cmdType = in.readByte();
        result = in.readByte();
        request = in.readLong();
        session = in.readLong();
        packLoc = in.readLong();
        protocolId = in.readInt();
        traceId = in.readInt();
        ack = in.readByte();
        appIdBytes = in.createByteArray();
        clientType = in.readByte();
        sendType = in.readByte();
        reserved = in.createByteArray();
        payload = in.createByteArray();
        payloadLength = in.readInt();
        endTag = in.readByte();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(startTag);
        dest.writeInt(length);
        dest.writeInt(command);
        dest.writeLong(uid);
        dest.writeByte(clientId);
        dest.writeByte(modeType);
        dest.writeByte(cmdType);
        dest.writeByte(result);
        dest.writeLong(request);
        dest.writeLong(session);
        dest.writeLong(packLoc);
        dest.writeInt(protocolId);
        dest.writeInt(traceId);
        dest.writeByte(ack);
        dest.writeByteArray(appIdBytes);
        dest.writeByte(clientType);
        dest.writeByte(sendType);
        dest.writeByteArray(reserved);
        dest.writeByteArray(payload);
        dest.writeInt(payloadLength);
        dest.writeByte(endTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Protocol> CREATOR = new Creator<Protocol>() {
        @Override
        public Protocol createFromParcel(Parcel in) {
            return new Protocol(in);
        }

        @Override
        public Protocol[] newArray(int size) {
            return new Protocol[size];
        }
    };
}

package com.cyroza.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * One request or result passed between the IM client and the IM service (over AIDL) and through
 * the file channel. type (or command) says what it is; the payload is kept as JSON text, read back
 * through getData/getJson/getJsonData/getBody; content carries a raw message or file bytes.
 */
public class RemoteData implements Parcelable {
    private int type;
    private int command;
    private int requestCode;
    private int traceId;
    private int resultCode;
    private long contentLength;
    private String data;
    private Object content;

    public RemoteData() {
    }

    public RemoteData(int type) {
        this.type = type;
    }

    public RemoteData(int type, Object data) {
        this.type = type;
        setData(data);
    }

    protected RemoteData(Parcel in) {
        type = in.readInt();
        command = in.readInt();
        requestCode = in.readInt();
        traceId = in.readInt();
        resultCode = in.readInt();
        contentLength = in.readLong();
        data = in.readString();
        content = in.readValue(RemoteData.class.getClassLoader());
    }

    public static final Creator<RemoteData> CREATOR = new Creator<RemoteData>() {
        @Override
        public RemoteData createFromParcel(Parcel in) {
            return new RemoteData(in);
        }

        @Override
        public RemoteData[] newArray(int size) {
            return new RemoteData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(command);
        dest.writeInt(requestCode);
        dest.writeInt(traceId);
        dest.writeInt(resultCode);
        dest.writeLong(contentLength);
        dest.writeString(data);
        Object parcelContent = content;
        if (parcelContent != null && !(parcelContent instanceof String) && !(parcelContent instanceof byte[])) {
            parcelContent = JSON.toJSONString(parcelContent);
        }
        dest.writeValue(parcelContent);
    }

    private static String toJson(Object value) {
        if (value == null || value instanceof String) {
            return (String) value;
        }
        return JSON.toJSONString(value);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getTraceId() {
        return traceId;
    }

    public void setTraceId(long traceId) {
        this.traceId = (int) traceId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    /** The payload as JSON text (a String payload is kept as it is). */
    public String getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = toJson(data);
    }

    public String getJson() {
        return data;
    }

    public String getJsonData() {
        return data;
    }

    public String getBody() {
        return data;
    }

    /** A result (an XResult) as the payload. */
    public void setResult(Object result) {
        setData(result);
    }

    /** Named parameters as the payload. */
    public void setParams(Object params) {
        setData(params);
    }

    /** A list as the payload. */
    public void setList(Object list) {
        setData(list);
    }

    /** A file channel reply as the payload. */
    public void setUploadInfo(Object uploadInfo) {
        setData(uploadInfo);
    }

    /** The message or file bytes carried; the caller's type (String, byte[], ...) is the one set. */
    @SuppressWarnings("unchecked")
    public <T> T getContent() {
        return (T) content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}

package com.cyroza.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.filemanager.fileconnect.model.uploadInfo;
import com.cyroza.im.model.inner.XResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request or result passed between the IM client and the IM service (over AIDL) and through
 * the file channel. type (or command) says what it is; the payload is kept as JSON text (data),
 * read back through getData/getContent/getJson/getJsonData/getBody; file chunks travel as bytes.
 */
public class RemoteData implements Parcelable {
    private int type;
    private int traceId;
    private int resultCode;
    private int command;
    private int requestCode;
    private long contentLength;
    private String data;
    private byte[] bytes;
    private Map<String, Object> params;
    private uploadInfo uploadInfo;

    public RemoteData() {
    }

    public RemoteData(int type) {
        this.type = type;
    }

    public RemoteData(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public RemoteData(int type, Object value) {
        this.type = type;
        setData(value);
    }

    protected RemoteData(Parcel in) {
        type = in.readInt();
        traceId = in.readInt();
        resultCode = in.readInt();
        command = in.readInt();
        requestCode = in.readInt();
        contentLength = in.readLong();
        data = in.readString();
        bytes = in.createByteArray();
        if (in.readInt() == 1) {
            params = new HashMap<>();
            in.readMap(params, RemoteData.class.getClassLoader());
        }
        String info = in.readString();
        uploadInfo = info == null ? null : JSON.parseObject(info, uploadInfo.class);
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
        dest.writeInt(traceId);
        dest.writeInt(resultCode);
        dest.writeInt(command);
        dest.writeInt(requestCode);
        dest.writeLong(contentLength);
        dest.writeString(data);
        dest.writeByteArray(bytes);
        dest.writeInt(params != null ? 1 : 0);
        if (params != null) {
            dest.writeMap(params);
        }
        dest.writeString(uploadInfo == null ? null : JSON.toJSONString(uploadInfo));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTraceId() {
        return traceId;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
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

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public uploadInfo getUploadInfo() {
        return uploadInfo;
    }

    public void setUploadInfo(uploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    /** The payload as JSON text. */
    public String getData() {
        return data;
    }

    /** A String payload is kept as it is; anything else is kept as its JSON text. */
    public void setData(Object value) {
        this.data = value == null || value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    /** A file chunk. */
    public void setData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setResult(XResult result) {
        setData(result);
    }

    public void setContent(Object content) {
        setData(content);
    }

    public void setList(List<?> list) {
        setData(list);
    }

    public String getContent() {
        return data;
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
}

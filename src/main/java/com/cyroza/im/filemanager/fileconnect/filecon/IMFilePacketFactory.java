/*
 * Turns an outgoing RemoteData request into a Protocol frame for the file server. The request's
 * command selects one of four protobuf messages. Each is filled from the JSON string plus the uid
 * and token in PreferenceCache, then wrapped with uid, client id, app id bytes, trace id and a
 * frame command. Each frame command is one below the reply command that IMFileRecvProcessor
 * matches: 0x1000 to 0x1001, 0x1002 to 0x1003, 0x1004 to 0x1005 and 0x1006 to 0x1007.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.cache.PreferenceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.filemanager.fileconnect.uploadfile.FileUpload;
import com.cyroza.im.protobuf.Protocol;
import com.google.protobuf.ByteString;

/**
 *  数据包装
 */
public class IMFilePacketFactory {
	/**
	 * Example: command 118 with JSON holding hashValue and extra yields a DownloadQuery frame with
	 * command 0x1004 and the same trace id.
	 */
	public static Protocol createPacket(RemoteData data) {
		// 文件操作命令
		int command = data.getCommand();
		// traceId
		int traceId = data.getTraceId();
		// hashval,extra等
		String jsonstr = data.getJsonData();
		// Null or whitespace-only JSON produces no frame. For example, "  " trims to "" and
		// returns null.
		if (jsonstr == null || "".equals(jsonstr.trim())) {
			return null;
		}
		switch(command) {
			case 116:
				return createUploadQueryPacket(traceId,jsonstr);
			case 117:
				return createUploadFilePacket(traceId,data);
			case 118:
				return createDownloadQueryPacket(traceId,jsonstr);
			case 119:
				return createDownloadFilePacket(traceId,jsonstr);
		}
		// Any command other than 116 to 119 also yields null.
		return null;
	}
	
	// 秒传请求
	private static Protocol createUploadQueryPacket(int traceId,String jsonstr) {
		JSONObject jsonObject = JSON.parseObject(jsonstr);
		FileUpload.UploadQuery.Builder uploadQuery = FileUpload.UploadQuery.newBuilder();
        uploadQuery.setUid(PreferenceCache.getInstance().getImUid());
        uploadQuery.setToken(PreferenceCache.getInstance().getBsToken());
        uploadQuery.setHashValue(jsonObject.getString("hashValue"));
        uploadQuery.setFileName(jsonObject.getString("fileName"));
        uploadQuery.setFileSize(jsonObject.getLong("fileSize"));
        uploadQuery.setExtra(jsonObject.getString("extra"));
  
        // 返回Protocol
        Protocol pt = new Protocol();
        pt.uid = PreferenceCache.getInstance().getImUid();
        pt.clientId = IMServiceCache.getInstance().getClientUid();
        pt.command = 0x1000;
        pt.appIdBytes = PreferenceCache.getInstance().getAppIdBytes();
        pt.traceId = traceId;
        pt.payload = uploadQuery.build().toByteArray();
   
        return pt;
	}
	
	// 传输文件
	private static Protocol createUploadFilePacket(int traceId,RemoteData data) {
		JSONObject jsonObject = JSON.parseObject(data.getJsonData());
		FileUpload.UploadFile.Builder uploadFile =  FileUpload.UploadFile.newBuilder();
		uploadFile.setUid(PreferenceCache.getInstance().getImUid());
		uploadFile.setToken(PreferenceCache.getInstance().getBsToken());
		uploadFile.setHashValue(jsonObject.getString("hashValue"));
		long contentLength =  jsonObject.getLong("contentLength");
		uploadFile.setContentLength(contentLength);
		// Only the first contentLength bytes of the buffer are sent, so a larger buffer can be
		// passed with just its filled part. For example, a 65536-byte buffer with contentLength
		// 1000 sends 1000 bytes. A buffer shorter than contentLength makes arraycopy throw.
		int tempLen = (int) contentLength;
		byte[] content = data.getBytes();
		byte[] newContentByte = new byte[tempLen];
		System.arraycopy(content, 0,newContentByte, 0 , tempLen);
		// ByteString.copyFrom copies the trimmed array into the protobuf message.
		uploadFile.setContent(ByteString.copyFrom(newContentByte));
		uploadFile.setExtra(jsonObject.getString("extra"));
		
		// 返回Proto
		Protocol pt = new Protocol();
        pt.uid = PreferenceCache.getInstance().getImUid();
        pt.clientId = IMServiceCache.getInstance().getClientUid();
        pt.command = 0x1002;
        pt.appIdBytes = PreferenceCache.getInstance().getAppIdBytes();
        pt.traceId = traceId;
        pt.payload = uploadFile.build().toByteArray();
        return pt;
	}
	
	// 缓存文件是否存在
	public static Protocol createDownloadQueryPacket(int traceId,String jsonstr) {
		JSONObject jsonObject = JSON.parseObject(jsonstr);
		FileUpload.DownloadQuery.Builder downloadQuery = FileUpload.DownloadQuery.newBuilder();
		downloadQuery.setUid(PreferenceCache.getInstance().getImUid());
		downloadQuery.setToken(PreferenceCache.getInstance().getBsToken());
		downloadQuery.setHashValue(jsonObject.getString("hashValue"));
		downloadQuery.setExtra(jsonObject.getString("extra"));
		
		Protocol pt = new Protocol();
        pt.uid = PreferenceCache.getInstance().getImUid();
        pt.clientId = IMServiceCache.getInstance().getClientUid();
        pt.command = 0x1004;
        pt.appIdBytes = PreferenceCache.getInstance().getAppIdBytes();
        pt.traceId = traceId;
        pt.payload = downloadQuery.build().toByteArray();
        return pt;
	}
	
	// 下载文件
	public static Protocol createDownloadFilePacket(int traceId,String jsonstr) {
		JSONObject jsonObject = JSON.parseObject(jsonstr);
		FileUpload.DownloadFile.Builder downLoadFile = FileUpload.DownloadFile.newBuilder();
		downLoadFile.setUid(PreferenceCache.getInstance().getImUid());
		downLoadFile.setToken(PreferenceCache.getInstance().getBsToken());
		downLoadFile.setHashValue(jsonObject.getString("hashValue"));
		// offset and limit from the JSON select the byte range the server should return.
		downLoadFile.setOffset(jsonObject.getLong("offset"));
		downLoadFile.setLimit(jsonObject.getLong("limit"));
		downLoadFile.setExtra(jsonObject.getString("extra"));
    	
		Protocol pt = new Protocol();
        pt.uid = PreferenceCache.getInstance().getImUid();
        pt.clientId = IMServiceCache.getInstance().getClientUid();
        pt.command = 0x1006;
        pt.appIdBytes = PreferenceCache.getInstance().getAppIdBytes();
        pt.traceId = traceId;
        pt.payload = downLoadFile.build().toByteArray();
        return pt;
	}
	
}

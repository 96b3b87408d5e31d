/*
 * Converts each parsed file-server reply into RemoteData for the upload and download callers.
 * Every builder copies the frame's trace id onto the RemoteData, which is the id
 * FilePacketCollector.processPacket compares. It also stores the frame's result with uid, hash
 * value and extra in an uploadInfo. The RemoteData command 30, 31, 32 or 33 marks replies 0x1001,
 * 0x1003, 0x1005 and 0x1007 respectively.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.filemanager.fileconnect.model.uploadInfo;
import com.cyroza.im.filemanager.fileconnect.uploadfile.FileUpload;
import com.cyroza.im.protobuf.Protocol;

/**
 * 对文件返回数据进行打包工作
 */
public class IMFileUnPacketFactory {
	// 秒传回执
	public static RemoteData buildUploadQueryData(Protocol pt, FileUpload.UploadQueryResult packet) {
		RemoteData reDataObj = new RemoteData();
        // 回执类型及trace_id
		reDataObj.setCommand(30);
		reDataObj.setTraceId(pt.getTraceId());
		uploadInfo info = new uploadInfo();
		// pt.result is the frame-level status that IMFileRecvProcessor logs when it is non-zero.
		info.setResult(pt.result);
		info.setUserid(packet.getUid());
		info.setHashVal(packet.getHashValue());
		// The server's uploaded value tells the caller whether the file is already stored, so no
		// chunks need sending.
		info.setUploaded(packet.getUploaded());
		info.setExtra(packet.getExtra());
		reDataObj.setUploadInfo(info);
        return reDataObj;
	}
	// 上传文件回执
	public static RemoteData buildUploadFileData(Protocol pt, FileUpload.UploadFileResult packet) {
		RemoteData reDataObj = new RemoteData();
		// 回执类型及trace_id
		reDataObj.setCommand(31);
		reDataObj.setTraceId(pt.getTraceId());
		uploadInfo info = new uploadInfo();
		info.setResult(pt.result);
		info.setUserid(packet.getUid());
		info.setHashVal(packet.getHashValue());
		// For a chunk reply, uploaded is the server's progress value for the file.
		info.setUploaded(packet.getUploaded());
		info.setExtra(packet.getExtra());
		reDataObj.setUploadInfo(info);
        return reDataObj;
	}
	// 查询缓存文件是否存在
    public static RemoteData buildDownloadQueryData(Protocol pt, FileUpload.DownloadQueryResult packet) {
    	 RemoteData reDataObj = new RemoteData();
    	// 回执类型及trace_id
    	 reDataObj.setCommand(32);
    	 reDataObj.setTraceId(pt.getTraceId());
		 uploadInfo info = new uploadInfo();
		 info.setResult(pt.result);
		 info.setUserid(packet.getUid());
		 info.setHashVal(packet.getHashValue());
		 // A download query reply also carries the cached file's name and size.
		 info.setFileName(packet.getFileName());
		 info.setFileSize(packet.getFileSize());
     	 info.setExtra(packet.getExtra());
     	 reDataObj.setUploadInfo(info);
         return reDataObj;
	}

    // 文件下载回执
	public static RemoteData buildDownloadFileData(Protocol pt, FileUpload.DownloadFileResult packet) {
		RemoteData reDataObj = new RemoteData();
		// 回执类型及trace_id
		reDataObj.setCommand(33);
		reDataObj.setTraceId(pt.getTraceId());
    	     
		uploadInfo info = new uploadInfo();
		info.setResult(pt.result);
		info.setUserid(packet.getUid());
		info.setHashVal(packet.getHashValue());
		// The chunk bytes go on the RemoteData itself, not on uploadInfo. toByteArray copies them
		// out of the protobuf message.
		reDataObj.setData(packet.getContent().toByteArray());
		// contentLength is the length the server reported for this chunk.
		reDataObj.setContentLength(packet.getContentLength());
		info.setExtra(packet.getExtra());
		reDataObj.setUploadInfo(info);
		return reDataObj;
	}

}

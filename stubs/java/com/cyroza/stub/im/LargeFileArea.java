/*
 * Stand-in (im-chat2) for the IM platform's large-file server: the connection IMFileConnect opens to getIMAddress's
 * largeFileUrl (ImServer's own port, which hands these commands here). Files are kept by hash value for the whole
 * run. An upload query (0x1000) names the file and answers how many of its bytes are kept; an upload chunk (0x1002)
 * appends its bytes; a download query (0x1004) answers the file's name and size (result 1: no such file); a download
 * chunk (0x1006) answers the bytes from offset, at most limit. Each answer is its request's command plus one, with
 * the request's trace id (payloads of FileUpload.proto).
 */
package com.cyroza.stub.im;

import com.cyroza.im.filemanager.fileconnect.uploadfile.FileUpload;
import com.cyroza.im.protobuf.Protocol;
import com.google.protobuf.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LargeFileArea {

    private static final Map<String, String> names = new ConcurrentHashMap<>();
    private static final Map<String, ByteArrayOutputStream> files = new ConcurrentHashMap<>();

    private LargeFileArea() {
    }

    static synchronized Protocol answer(Protocol p) throws IOException {
        int result = 0;
        byte[] payload;
        switch (p.command) {
            case 0x1000: {
                FileUpload.UploadQuery q = FileUpload.UploadQuery.parseFrom(p.payload);
                names.put(q.getHashValue(), q.getFileName());
                ByteArrayOutputStream kept = files.computeIfAbsent(q.getHashValue(), h -> new ByteArrayOutputStream());
                payload = FileUpload.UploadQueryResult.newBuilder().setUid(q.getUid()).setHashValue(q.getHashValue())
                        .setUploaded(kept.size()).build().toByteArray();
                break;
            }
            case 0x1002: {
                FileUpload.UploadFile f = FileUpload.UploadFile.parseFrom(p.payload);
                ByteArrayOutputStream kept = files.get(f.getHashValue());
                if (kept == null) {
                    result = 1;
                } else {
                    kept.write(f.getContent().toByteArray(), 0, (int) Math.min(f.getContentLength(), f.getContent().size()));
                }
                payload = FileUpload.UploadFileResult.newBuilder().setUid(f.getUid()).setHashValue(f.getHashValue())
                        .setUploaded(kept == null ? 0 : kept.size()).build().toByteArray();
                break;
            }
            case 0x1004: {
                FileUpload.DownloadQuery q = FileUpload.DownloadQuery.parseFrom(p.payload);
                ByteArrayOutputStream kept = files.get(q.getHashValue());
                FileUpload.DownloadQueryResult.Builder r = FileUpload.DownloadQueryResult.newBuilder().setUid(q.getUid())
                        .setHashValue(q.getHashValue());
                if (kept == null) {
                    result = 1;
                } else {
                    r.setFileName(names.get(q.getHashValue())).setFileSize(kept.size());
                }
                payload = r.build().toByteArray();
                break;
            }
            default: { // 0x1006
                FileUpload.DownloadFile d = FileUpload.DownloadFile.parseFrom(p.payload);
                ByteArrayOutputStream kept = files.get(d.getHashValue());
                byte[] all = kept == null ? new byte[0] : kept.toByteArray();
                int from = (int) Math.min(d.getOffset(), all.length);
                byte[] chunk = Arrays.copyOfRange(all, from, (int) Math.min(all.length, from + d.getLimit()));
                result = kept == null ? 1 : 0;
                payload = FileUpload.DownloadFileResult.newBuilder().setUid(d.getUid()).setHashValue(d.getHashValue())
                        .setContentLength(chunk.length).setContent(ByteString.copyFrom(chunk)).build().toByteArray();
                break;
            }
        }
        Protocol a = new Protocol();
        a.command = (short) (p.command + 1);
        a.uid = p.uid;
        a.traceId = p.traceId;
        a.ack = 1;
        a.result = (byte) result;
        a.payload = payload;
        return a;
    }
}

/*
 * Stand-in (im-chat) for the IM file server. ApiBaseHttpUtils.uploadAttachFile posts a multipart "file" to
 * <fileServerList[0]>/im-upload/ImageUploadServlet.do, VoiceUploadServlet.do or VedioUploadServlet.do: the bytes are
 * kept under a new name, answered as AttachUploadUtils.handleUploadResult reads it ({code:0, data:{imgSmallName |
 * voiceName | vedioName, uploadTime}}), and served back by IMManager's URLs, <loadFileUrl>/v1/img/<name>. A picture is
 * served under its _Small and _Middle names too (the same bytes: no scaling).
 */
package com.cyroza.stub.im;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ImFileArea {

    private static ImFileArea instance;

    /** Stored name -> bytes. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private ImFileArea(StubHttpServer http) {
        http.route("/im-upload/", this::upload);
        http.route("/v1/img/", this::download);
    }

    /** Registers the paths on the shared HTTP server once. */
    public static synchronized void start() {
        if (instance == null) {
            instance = new ImFileArea(StubHttpServer.get());
        }
    }

    private synchronized StubHttpServer.Reply upload(StubHttpServer.Call call) {
        String type = call.headers.getOrDefault("Content-Type", "");
        int b = type.indexOf("boundary=");
        byte[] file = b < 0 ? null : part(call.bytes, "--" + type.substring(b + 9).replace("\"", ""));
        if (file == null) {
            return StubHttpServer.Reply.json(200, "{\"code\":1,\"message\":\"no file\"}");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject data = new JsonObject();
        if (call.path.endsWith("/ImageUploadServlet.do")) {
            String ext = extension(fileName);
            files.put(id + ext, file);
            data.addProperty("imgSmallName", id + "_Small" + ext);
        } else if (call.path.endsWith("/VoiceUploadServlet.do")) {
            files.put(id + ".amr", file);
            data.addProperty("voiceName", id + ".amr");
        } else if (call.path.endsWith("/VedioUploadServlet.do")) {
            files.put(id + "_vedio.mp4", file);
            data.addProperty("vedioName", id + "_img.jpg");
        } else {
            return StubHttpServer.Reply.json(404, "{\"code\":1,\"message\":\"no such servlet\"}");
        }
        data.addProperty("uploadTime", System.currentTimeMillis());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return StubHttpServer.Reply.json(200, answer.toString());
    }

    private StubHttpServer.Reply download(StubHttpServer.Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        byte[] file = files.get(name.replace("_Small.", ".").replace("_Middle.", "."));
        return file == null ? StubHttpServer.Reply.json(404, "{}")
                : new StubHttpServer.Reply(200, file, "application/octet-stream");
    }

    /** The file name of the last part read (set by part()). */
    private String fileName = "";

    /** The body of the form part named "file", or null; remembers its file name. */
    private byte[] part(byte[] body, String boundary) {
        byte[] delimiter = boundary.getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, delimiter, at + delimiter.length);
            if (headEnd < 0 || next < 0) {
                return null;
            }
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                int f = head.indexOf("filename=\"");
                fileName = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
                byte[] out = new byte[next - 2 - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, out, 0, out.length);
                return out;
            }
            at = next;
        }
        return null;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? ".jpg" : name.substring(dot).toLowerCase();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

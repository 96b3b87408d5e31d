/*
 * Stand-in (im-chat2) for the IM platform's official-account ("meihao") service that GoodNumRemoteDataSource calls
 * through business/group/IMApi: POST im-platform-meihao/meihao/queryonesub.json {groupId} answers the account of an
 * official-account conversation (the account whose id is a part of the group id, as "<user>_<account>"), read from
 * stubs/data/meihao.json, in the IMBaseRep envelope: code 0 with the account, or code 1 with a message and no data.
 */
package com.cyroza.stub.meihao;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class MeihaoArea {

    private static MeihaoArea instance;
    private final JsonArray accounts;

    private MeihaoArea(StubHttpServer http) throws IOException {
        File file = new File(System.getProperty("cyroza.stub.data", "stubs/data"), "meihao.json");
        accounts = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        http.route("/im-platform-meihao/meihao/queryonesub.json", this::queryOne);
    }

    /** Registers the path on the shared HTTP server once; later calls return the running one. */
    public static synchronized MeihaoArea start() {
        if (instance == null) {
            try {
                instance = new MeihaoArea(StubHttpServer.get());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private StubHttpServer.Reply queryOne(StubHttpServer.Call call) {
        String groupId = "";
        if (call.body != null && call.body.trim().startsWith("{")) {
            JsonElement id = JsonParser.parseString(call.body).getAsJsonObject().get("groupId");
            groupId = id == null || id.isJsonNull() ? "" : id.getAsString();
        }
        JsonObject reply = new JsonObject();
        JsonObject account = accountOf(groupId);
        if (account == null) {
            reply.addProperty("code", 1);
            reply.addProperty("message", "no official account for " + groupId);
        } else {
            reply.addProperty("code", 0);
            reply.add("data", account);
        }
        return StubHttpServer.Reply.json(200, reply.toString());
    }

    private JsonObject accountOf(String groupId) {
        for (String part : groupId.split("_")) {
            for (JsonElement e : accounts) {
                if (e.getAsJsonObject().get("meihaoId").getAsString().equals(part)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}

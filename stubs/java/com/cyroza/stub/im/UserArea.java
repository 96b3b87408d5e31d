/*
 * Stand-in (im-chat) for the social server's user profile that com.cyroza.im.user.userapi.UserApiService calls:
 * api/user/userInfo.json?userId=<IM id> answers the user's id and nickname from stubs/data/accounts.json (no face
 * picture), and a message for an id it does not know. The chat's title and its settings screen read it. Also the
 * profile of a system account (im-platform-group/single/getSingleChatInfo.json for the account of a chat of type 2000:
 * name, icon and page, from stubs/data/im_system_accounts.json) that its conversation row and notice screen show.
 */
package com.cyroza.stub.im;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class UserArea {

    private static UserArea instance;

    /** IM id -> nickname. */
    private final Map<String, String> nicknames = new HashMap<>();

    /** account id -> a system account's profile. */
    private final Map<String, JsonObject> systemAccounts = new HashMap<>();

    private UserArea(StubHttpServer http) throws IOException {
        File file = new File(System.getProperty("cyroza.stub.data", "stubs/data"), "accounts.json");
        for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            nicknames.put(o.get("imId").getAsString(), o.get("nickname").getAsString());
        }
        for (JsonElement e : ImCaller.data("im_system_accounts.json").getAsJsonArray()) {
            systemAccounts.put(e.getAsJsonObject().get("accountId").getAsString(), e.getAsJsonObject());
        }
        http.route("/api/user/userInfo.json", this::userInfo);
        http.route("/im-platform-group/single/getSingleChatInfo.json", this::singleChat);
    }

    /** Registers the path on the shared HTTP server once. */
    public static synchronized void start() {
        if (instance == null) {
            try {
                instance = new UserArea(StubHttpServer.get());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private StubHttpServer.Reply userInfo(StubHttpServer.Call call) {
        String id = call.params.getOrDefault("userId", "");
        JsonObject answer = new JsonObject();
        String nickname = nicknames.get(id);
        if (nickname == null) {
            answer.addProperty("message", "no user " + id);
            return StubHttpServer.Reply.json(200, answer.toString());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", Long.parseLong(id));
        user.addProperty("nickname", nickname);
        JsonObject data = new JsonObject();
        data.add("user", user);
        answer.addProperty("message", "");
        answer.add("data", data);
        return StubHttpServer.Reply.json(200, answer.toString());
    }

    /** The system account of a chat ("<user>_<account>"), or code 1 when there is none. */
    private StubHttpServer.Reply singleChat(StubHttpServer.Call call) {
        String groupId = ImCaller.str(ImCaller.values(call), "groupId");
        JsonObject account = systemAccounts.get(groupId.substring(groupId.indexOf('_') + 1));
        if (account == null) {
            return ImCaller.reply(1, "no account " + groupId, null);
        }
        JsonObject data = new JsonObject();
        data.add("singleChat", account);
        return ImCaller.reply(0, "", data);
    }
}

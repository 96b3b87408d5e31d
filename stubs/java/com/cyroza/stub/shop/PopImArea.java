/*
 * Stand-in for the merchant IM (agent) service the popim screens call: the agent's online status, the customers
 * waiting in the queue (type 1), being served (type 2) and left with messages (type 3), inviting a waiting
 * customer into a session, joining a session, the colleagues by skill group and transferring a session to one of
 * them with a note. Answers {success,msg,code,traceid,data}; works on stubs/data/popim.json (one agent's desk:
 * the calls carry no login).
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

public final class PopImArea implements ShopBackend.Area {

    static final int PAGE_SIZE = 10;

    private ShopBackend backend;

    @Override
    public void install(ShopBackend backend) {
        this.backend = backend;
        route("/popim/account/getPopAgentStatus", request -> {
            JsonObject data = new JsonObject();
            data.add("agentStatus", desk().get("agentStatus"));
            return ok(request, data);
        });
        route("/popim/account/updateStatus", request -> {
            desk().add("agentStatus", request.get("status"));
            return ok(request, null);
        });
        route("/popim/chat/agentuserList", request -> users(request));
        route("/popim/chat/invite", request -> invite(request));
        route("/popim/chat/pullSelfIntoGroup", request -> ok(request, null));
        route("/popim/chat/saveTransfer", request -> transfer(request));
        route("/popim/orgi/transferAgentList", request -> {
            JsonObject data = new JsonObject();
            data.add("list", desk().get("skills"));
            return ok(request, data);
        });
    }

    private interface Handler {
        StubHttpServer.Reply handle(JsonObject request) throws IOException;
    }

    private void route(String path, Handler handler) {
        backend.route(path, call -> {
            JsonObject request = call.body == null || call.body.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(call.body).getAsJsonObject();
            synchronized (backend) {
                return handler.handle(request);
            }
        });
    }

    private JsonObject desk() {
        return backend.data("popim").getAsJsonObject();
    }

    private StubHttpServer.Reply reply(JsonObject request, boolean success, String code, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        body.addProperty("msg", msg);
        body.addProperty("code", code);
        body.add("traceid", request.get("traceid"));
        body.add("data", data);
        return StubHttpServer.Reply.json(200, backend.gson().toJson(body));
    }

    private StubHttpServer.Reply ok(JsonObject request, JsonElement data) {
        return reply(request, true, "200", "成功", data);
    }

    private StubHttpServer.Reply fail(JsonObject request, String msg) {
        return reply(request, false, "500", msg, null);
    }

    private static String listName(int type) {
        return type == 1 ? "queueing" : type == 2 ? "received" : "messages";
    }

    private StubHttpServer.Reply users(JsonObject request) {
        int type = request.has("type") ? request.get("type").getAsInt() : 1;
        int page = request.has("page") ? Math.max(1, request.get("page").getAsInt()) : 1;
        JsonArray all = desk().getAsJsonArray(listName(type));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
            JsonObject user = all.get(i).getAsJsonObject().deepCopy();
            user.addProperty("type", type);
            list.add(user);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        data.addProperty("hasNextPage", page * PAGE_SIZE < all.size() ? 1 : 0);
        return ok(request, data);
    }

    private JsonObject take(String list, String uid) {
        JsonArray users = desk().getAsJsonArray(list);
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return users.remove(i).getAsJsonObject();
            }
        }
        return null;
    }

    /** A waiting customer joins a new session with this agent. */
    private StubHttpServer.Reply invite(JsonObject request) {
        String uid = request.has("uid") ? request.get("uid").getAsString() : null;
        JsonObject user = uid == null ? null : take("queueing", uid);
        if (user == null) {
            return fail(request, "该用户已被其他客服接待");
        }
        desk().getAsJsonArray("received").add(user);
        JsonObject data = new JsonObject();
        data.addProperty("groupid", "grp-" + uid);
        return ok(request, data);
    }

    /** Hands a served customer to a colleague with a note; the session leaves this agent's desk. */
    private StubHttpServer.Reply transfer(JsonObject request) {
        String uid = request.has("uid") ? request.get("uid").getAsString() : null;
        String target = request.has("targetAgentno") ? request.get("targetAgentno").getAsString() : null;
        JsonObject agent = null;
        for (JsonElement skill : desk().getAsJsonArray("skills")) {
            for (JsonElement a : skill.getAsJsonObject().getAsJsonArray("agents")) {
                if (a.getAsJsonObject().get("agentno").getAsString().equals(target)) {
                    agent = a.getAsJsonObject();
                }
            }
        }
        if (agent == null || agent.get("serviceUsers").getAsInt() >= agent.get("maxUsers").getAsInt()) {
            return fail(request, "该客服不可接待");
        }
        JsonObject user = uid == null ? null : take("received", uid);
        if (user == null) {
            return fail(request, "会话不存在");
        }
        agent.addProperty("serviceUsers", agent.get("serviceUsers").getAsInt() + 1);
        agent.addProperty("users", String.valueOf(agent.get("serviceUsers").getAsInt()));
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        record.addProperty("targetAgentno", target);
        record.add("memo", request.get("memo"));
        desk().getAsJsonArray("transfers").add(record);
        return ok(request, null);
    }
}

package com.cyroza.stub.push;

import com.cyroza.stub.StubHttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the push server the push module reports to (/MessagePush/*.ashx): it registers devices by token,
 * records each message's state (2 arrived, 3 opened), the users and vendor ids bound to tokens, and answers
 * {"isSuccess":"Y"} to a well-formed call, "N" to one without a token.
 */
public final class PushServerStub {

    private static PushServerStub instance;

    /** Registered devices: token to the registration body. */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** Message id to its last reported state. */
    public final Map<String, String> messageStates = new ConcurrentHashMap<>();
    /** Token to the bound user. */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    /** Every call's path, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private PushServerStub() {
        StubHttpServer.get().route("/MessagePush/", this::handle);
    }

    public static synchronized PushServerStub start() {
        if (instance == null) {
            instance = new PushServerStub();
        }
        return instance;
    }

    /** Forgets every device, message and user. */
    public void clear() {
        devices.clear();
        messageStates.clear();
        users.clear();
        calls.clear();
    }

    private StubHttpServer.Reply handle(StubHttpServer.Call call) {
        calls.add(call.path);
        JSONObject body;
        try {
            body = new JSONObject(call.body == null || call.body.isEmpty() ? "{}" : call.body);
        } catch (JSONException e) {
            return answer(false);
        }
        String token = body.optString("token");
        if (token.isEmpty()) {
            return answer(false);
        }
        switch (call.path) {
            case "/MessagePush/UpdateDevice.ashx":
                devices.put(token, body);
                return answer(true);
            case "/MessagePush/UpdateMessageHistory.ashx":
                if (body.optString("mId").isEmpty()) {
                    return answer(false);
                }
                messageStates.put(body.optString("mId"), body.optString("state"));
                return answer(true);
            case "/MessagePush/updateUser.ashx":
                users.put(token, body.optString("userId"));
                return answer(true);
            case "/MessagePush/updateRegid.ashx":
            case "/MessagePush/DeviceNetworkStatus.ashx":
                return answer(devices.containsKey(token));
            default:
                return StubHttpServer.Reply.json(404, "{}");
        }
    }

    private static StubHttpServer.Reply answer(boolean ok) {
        return StubHttpServer.Reply.json(200, "{\"isSuccess\":\"" + (ok ? "Y" : "N") + "\"}");
    }
}

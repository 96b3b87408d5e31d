/*
 * Stand-in support (im-cs): who calls the IM platform's REST services. The app's HTTP client sends the signed-in
 * user's imUserId and imToken as cookies (pop's CookieInterceptor); a call is taken as that user's only when the
 * pair is an account's in stubs/data/accounts.json or the token is one the shop login issued to the user (ImServer).
 */
package com.cyroza.stub.im;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ImCaller {

    /** imId -> the account's JSON (imToken, nickname, ...). */
    private static Map<Long, JsonObject> accounts;

    private ImCaller() {
    }

    static synchronized Map<Long, JsonObject> accounts() {
        if (accounts == null) {
            accounts = new LinkedHashMap<>();
            File file = new File(System.getProperty("cyroza.stub.data", "stubs/data"), "accounts.json");
            try {
                JsonArray array = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement e : array) {
                    JsonObject o = e.getAsJsonObject();
                    accounts.put(Long.parseLong(o.get("imId").getAsString()), o);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return accounts;
    }

    /** A JSON data file of stubs/data. */
    static JsonElement data(String name) {
        File file = new File(System.getProperty("cyroza.stub.data", "stubs/data"), name);
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String nickname(long imId) {
        JsonObject account = accounts().get(imId);
        return account == null ? String.valueOf(imId) : account.get("nickname").getAsString();
    }

    /** The caller's IM id, or 0 when the call carries no valid imUserId / imToken cookie pair. */
    static long of(StubHttpServer.Call call) {
        Map<String, String> cookies = new LinkedHashMap<>();
        String header = call.headers.get("Cookie");
        if (header != null) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        try {
            long imId = Long.parseLong(cookies.getOrDefault("imUserId", ""));
            JsonObject account = accounts().get(imId);
            return account != null && (account.get("imToken").getAsString().equals(cookies.get("imToken"))
                    || ImServer.issued(imId, cookies.get("imToken"))) ? imId : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The JSON body's values, then the form and query parameters. */
    static JsonObject values(StubHttpServer.Call call) {
        JsonObject values = new JsonObject();
        if (call.body != null && call.body.trim().startsWith("{")) {
            values = JsonParser.parseString(call.body).getAsJsonObject();
        }
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            values.addProperty(e.getKey(), e.getValue());
        }
        return values;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static StubHttpServer.Reply reply(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return StubHttpServer.Reply.json(200, o.toString());
    }

    /** Every value of a form field that the call repeats (the parsed parameters keep only the last). */
    static List<String> formValues(StubHttpServer.Call call, String key) {
        List<String> values = new ArrayList<>();
        for (String pair : (call.body == null ? "" : call.body).split("&")) {
            if (pair.startsWith(key + "=")) {
                try {
                    values.add(URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }
}

/*
 * Stand-in shop backend, message area: mail, notices and trade messages of stubs/data/messages.json (the same
 * entries the core's unread counts read): the lists page by page with their read state, a mail's and a notice's
 * detail (opening a mail reads it), marking a notice or a trade message read, and the newest unread notices for
 * the workbench.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class MessageArea implements ShopBackend.Area {

    private ShopBackend backend;

    @Override
    public void install(ShopBackend backend) {
        this.backend = backend;
        backend.routeWithToken("/app/message/queryMailList/", (call, user, seg) ->
                backend.ok(page(user, "mail", Integer.parseInt(seg[0]))));
        backend.routeWithToken("/app/message/getMail/", (call, user, seg) -> mail(user, seg[0]));
        backend.routeWithToken("/app/message/queryNoticeList/", (call, user, seg) ->
                backend.ok(page(user, "notice", Integer.parseInt(seg[0]))));
        backend.routeWithToken("/app/message/getNotice/", (call, user, seg) -> notice(user, seg[0]));
        backend.routeWithToken("/app/message/read/", (call, user, seg) -> read(user, "notice", seg[0]));
        backend.routeWithToken("/app/message/trade/queryList/", (call, user, seg) ->
                backend.ok(page(user, "trade", Integer.parseInt(seg[0]))));
        backend.routeWithToken("/app/message/trade/read/", (call, user, seg) -> read(user, "trade", seg[0]));
        backend.routeWithToken("/app/message/queryNoReadNoticeInfo/", (call, user, seg) -> backend.ok(unreadNotices(user)));
    }

    private List<JsonObject> messages(String user, String kind) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject store = backend.userData("messages", user);
        if (store.has(kind)) {
            for (JsonElement e : store.getAsJsonArray(kind)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject find(String user, String kind, String id) {
        for (JsonObject m : messages(user, kind)) {
            if (m.get("id").getAsString().equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** A list row: the stored fields with the id under the name each list uses and hasRead. */
    private static JsonObject row(JsonObject m, String kind) {
        JsonObject row = m.deepCopy();
        row.remove("id");
        row.remove("read");
        row.addProperty("notice".equals(kind) ? "noticeId" : "messageId", m.get("id").getAsString());
        row.addProperty("hasRead", m.get("read").getAsBoolean());
        if ("trade".equals(kind) && !row.has("orderDate")) {
            row.add("orderDate", m.get("sendTime"));
        }
        return ShopBackend.linked(row, "imgSrc");
    }

    private JsonObject page(String user, String kind, int pageNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages(user, kind)) {
            rows.add(row(m, kind));
        }
        String listName = "trade".equals(kind) ? "orderMsg" : kind;
        return GoodsArea.page(rows, pageNo, listName);
    }

    private StubHttpServer.Reply mail(String user, String id) {
        JsonObject m = find(user, "mail", id);
        if (m == null) {
            return backend.fail(500, "邮件不存在");
        }
        m.addProperty("read", true);
        JsonObject data = new JsonObject();
        data.addProperty("messageId", id);
        data.add("title", m.get("title"));
        data.add("content", m.get("content"));
        data.add("sendTime", m.get("sendTime"));
        return backend.ok(data);
    }

    private StubHttpServer.Reply notice(String user, String id) {
        JsonObject m = find(user, "notice", id);
        if (m == null) {
            return backend.fail(500, "公告不存在");
        }
        JsonObject data = new JsonObject();
        data.add("title", m.get("title"));
        data.add("content", m.get("content"));
        data.add("sendTime", m.get("sendTime"));
        data.addProperty("hasRead", String.valueOf(m.get("read").getAsBoolean()));
        return backend.ok(data);
    }

    private StubHttpServer.Reply read(String user, String kind, String id) {
        JsonObject m = find(user, kind, id);
        if (m == null) {
            return backend.fail(500, "消息不存在");
        }
        m.addProperty("read", true);
        JsonObject data = new JsonObject();
        data.addProperty("res", "1");
        data.addProperty("msg", "成功");
        return backend.ok(data);
    }

    /** The unread notices, newest first, and how many there are. */
    private JsonObject unreadNotices(String user) {
        List<JsonObject> unread = new ArrayList<>();
        for (JsonObject m : messages(user, "notice")) {
            if (!m.get("read").getAsBoolean()) {
                unread.add(m);
            }
        }
        unread.sort((a, b) -> b.get("sendTime").getAsString().compareTo(a.get("sendTime").getAsString()));
        JsonObject data = new JsonObject();
        JsonArray notices = new JsonArray();
        for (JsonObject m : unread) {
            JsonObject n = new JsonObject();
            n.add("noticeId", m.get("id"));
            n.add("title", m.get("title"));
            n.add("sendTime", m.get("sendTime"));
            notices.add(n);
        }
        data.addProperty("size", unread.size());
        data.add("notices", notices);
        return data;
    }
}

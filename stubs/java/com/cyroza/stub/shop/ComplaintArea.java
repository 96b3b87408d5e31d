/*
 * Stand-in shop backend, complaint area. Member complaints (work orders) by status (ALL, PEND, PROCESS, FINISH)
 * with the counts of the open ones, search by order number, member or content, the detail with its handling
 * history, a remark (which starts processing) and closing with a reply. Page complaints by status (ALL, EDIT,
 * AUDIT, FAIL, FINISH) with counts, search, detail and the reply (which goes to review). Works on
 * stubs/data/complaints.json.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ComplaintArea implements ShopBackend.Area {

    static final int MAX_TEXT = 500;
    private static final String[] FORBIDDEN = {"垃圾", "骗子"};

    private ShopBackend backend;

    @Override
    public void install(ShopBackend backend) {
        this.backend = backend;
        backend.routeWithToken("/app/complaint/queryMemberComplaintList/", (call, user, seg) ->
                backend.ok(list(user, "member", seg[0], Integer.parseInt(seg[1]))));
        backend.routeWithToken("/app/complaint/searchMemberComplaint/", (call, user, seg) ->
                backend.ok(search(user, "member", Integer.parseInt(seg[0]), call.params.get("key"))));
        backend.routeWithToken("/app/complaint/getMemberComplaintInfo/", (call, user, seg) ->
                memberDetail(user, seg[0]));
        backend.routeWithFormToken("/app/complaint/editedMemberComplaintRemark", (call, user, seg) ->
                remark(user, call.params.get("comlaintId"), call.params.get("remark")));
        backend.routeWithFormToken("/app/complaint/finishMemberComplaint", (call, user, seg) ->
                finish(user, call.params.get("comlaintId"), call.params.get("reply"), call.params.get("ea"),
                        call.params.get("reason")));
        backend.routeWithToken("/app/complaint/queryPageComplaintList/", (call, user, seg) ->
                backend.ok(list(user, "page", seg[0], Integer.parseInt(seg[1]))));
        backend.routeWithToken("/app/complaint/searchPageComplaint/", (call, user, seg) ->
                backend.ok(search(user, "page", Integer.parseInt(seg[0]), call.params.get("key"))));
        backend.routeWithToken("/app/complaint/getPageComplaintInfo/", (call, user, seg) -> pageDetail(user, seg[0]));
        backend.routeWithFormToken("/app/complaint/editedPageComplaint", (call, user, seg) ->
                pageReply(user, call.params.get("comlaintId"), call.params.get("reply")));
    }

    private List<JsonObject> complaints(String user, String kind) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject store = backend.userData("complaints", user);
        if (store.has(kind)) {
            for (JsonElement e : store.getAsJsonArray(kind)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject row(JsonObject c) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"complaintId", "cmlntTime", "orderNo", "replyRegion", "memberName", "isOverTime",
                "ccMobile", "workOrderNo", "complaintType", "workNoTypeName", "content"}) {
            if (c.has(key)) {
                row.add(key, c.get(key));
            }
        }
        return row;
    }

    private JsonObject list(String user, String kind, String type, int pageNo) {
        List<JsonObject> rows = new ArrayList<>();
        int pend = 0, process = 0, edit = 0, fail = 0;
        for (JsonObject c : complaints(user, kind)) {
            String s = str(c, "type");
            pend += "PEND".equals(s) ? 1 : 0;
            process += "PROCESS".equals(s) ? 1 : 0;
            edit += "EDIT".equals(s) ? 1 : 0;
            fail += "FAIL".equals(s) ? 1 : 0;
            if ("ALL".equals(type) || type.equals(s)) {
                rows.add(row(c));
            }
        }
        JsonObject data = GoodsArea.page(rows, pageNo, "complaints");
        if ("member".equals(kind)) {
            data.addProperty("pendCount", pend);
            data.addProperty("processCount", process);
        } else {
            data.addProperty("editCount", edit);
            data.addProperty("failCount", fail);
        }
        return data;
    }

    /** Complaints whose order number, work order number, member or content holds the key; type: their shared status. */
    private JsonObject search(String user, String kind, int pageNo, String key) {
        String text = key == null ? "" : key.trim();
        List<JsonObject> rows = new ArrayList<>();
        String type = null;
        for (JsonObject c : complaints(user, kind)) {
            if (str(c, "orderNo").contains(text) || str(c, "workOrderNo").contains(text)
                    || str(c, "memberName").contains(text) || str(c, "content").contains(text)) {
                rows.add(row(c));
                String s = str(c, "type");
                type = type == null || type.equals(s) ? s : "ALL";
            }
        }
        JsonObject data = GoodsArea.page(rows, pageNo, "complaints");
        data.addProperty("type", text.isEmpty() || type == null ? "ALL" : type);
        return data;
    }

    private JsonObject find(String user, String kind, String id) {
        for (JsonObject c : complaints(user, kind)) {
            if (str(c, "complaintId").equals(id) || str(c, "orderNo").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private StubHttpServer.Reply memberDetail(String user, String id) {
        JsonObject c = find(user, "member", id);
        if (c == null) {
            return backend.fail(500, "投诉单不存在");
        }
        JsonObject data = c.deepCopy();
        if (!data.has("history")) {
            data.add("history", new JsonArray());
        }
        return backend.ok(data);
    }

    private static void addHistory(JsonObject c, String content) {
        if (!c.has("history")) {
            c.add("history", new JsonArray());
        }
        JsonObject step = new JsonObject();
        step.addProperty("operateTime", ShopBackend.now());
        step.addProperty("operator", "商家");
        step.addProperty("content", content);
        c.getAsJsonArray("history").add(step);
    }

    private static StubHttpServer.Reply type(ShopBackend backend, int type) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        return backend.ok(data);
    }

    /** type 0 saved; -1 missing parameters; -2 too long. An open complaint starts processing. */
    private StubHttpServer.Reply remark(String user, String id, String remark) {
        JsonObject c = find(user, "member", id);
        if (c == null || remark == null || remark.trim().isEmpty()) {
            return type(backend, -1);
        }
        if (remark.length() > MAX_TEXT) {
            return type(backend, -2);
        }
        c.addProperty("remark", remark);
        if ("PEND".equals(str(c, "type"))) {
            c.addProperty("type", "PROCESS");
        }
        addHistory(c, "备注：" + remark);
        return type(backend, 0);
    }

    /** Closes the complaint with the reply; ea "Y" when the member was called, else reason says why not. */
    private StubHttpServer.Reply finish(String user, String id, String reply, String ea, String reason) {
        JsonObject c = find(user, "member", id);
        if (c == null || reply == null || reply.trim().isEmpty() || ea == null) {
            return type(backend, -1);
        }
        if (reply.length() > MAX_TEXT) {
            return type(backend, -2);
        }
        c.addProperty("type", "FINISH");
        c.addProperty("reply", reply);
        c.addProperty("isPhone", "Y".equals(ea) ? "Y" : "N");
        c.addProperty("noPhoneReason", reason == null ? "" : reason);
        addHistory(c, "完结：" + reply);
        return type(backend, 0);
    }

    private StubHttpServer.Reply pageDetail(String user, String id) {
        JsonObject c = find(user, "page", id);
        if (c == null) {
            return backend.fail(500, "投诉单不存在");
        }
        JsonObject data = row(c);
        data.add("type", c.get("type"));
        data.addProperty("reply", str(c, "reply"));
        data.addProperty("replyTime", str(c, "replyTime"));
        data.addProperty("complaintType", Integer.parseInt(str(c, "complaintType")));
        return backend.ok(data);
    }

    /** data 0 sent to review; -1 not repliable; -2 forbidden words; -3 too long. */
    private StubHttpServer.Reply pageReply(String user, String id, String reply) {
        JsonObject c = find(user, "page", id);
        if (c == null || reply == null || reply.trim().isEmpty()
                || !("EDIT".equals(str(c, "type")) || "FAIL".equals(str(c, "type")))) {
            return backend.ok(-1);
        }
        for (String word : FORBIDDEN) {
            if (reply.contains(word)) {
                return backend.ok(-2);
            }
        }
        if (reply.length() > MAX_TEXT) {
            return backend.ok(-3);
        }
        c.addProperty("reply", reply);
        c.addProperty("replyTime", ShopBackend.now());
        c.addProperty("type", "AUDIT");
        return backend.ok(0);
    }
}

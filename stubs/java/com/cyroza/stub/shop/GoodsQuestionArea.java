/*
 * Stand-in shop backend, goods-question area: the buyers' questions by status ("1" all, "0" waiting for a reply,
 * "-1000" reply under review, "-1001" reply refused, "30" closed) with the counts of the first two, search by sku,
 * goods name or question, a question's detail, and the reply (which goes to review). Works on
 * stubs/data/goodsquestion.json.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class GoodsQuestionArea implements ShopBackend.Area {

    static final String EDITING = "0";
    static final String AUDITING = "-1000";
    static final String FAILED = "-1001";

    private ShopBackend backend;

    @Override
    public void install(ShopBackend backend) {
        this.backend = backend;
        backend.routeWithToken("/app/goodsQuestion/goodsQuestionList/", (call, user, seg) ->
                backend.ok(list(user, seg[0], Integer.parseInt(seg[1]))));
        backend.routeWithToken("/app/goodsQuestion/goodsQuestionListByParam/", (call, user, seg) ->
                backend.ok(search(user, Integer.parseInt(seg[0]), call.params.get("param"))));
        backend.routeWithToken("/app/goodsQuestion/goodsQuestionInfo/", (call, user, seg) -> detail(user, seg[0]));
        backend.routeWithFormToken("/app/goodsQuestion/updateGoodsQuestionStatus", (call, user, seg) ->
                reply(user, call.params.get("questionId"), call.params.get("reply")));
    }

    private List<JsonObject> questions(String user) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject store = backend.userData("goodsquestion", user);
        if (store.has("questions")) {
            for (JsonElement e : store.getAsJsonArray("questions")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonObject list(String user, String status, int pageNo) {
        List<JsonObject> rows = new ArrayList<>();
        int editing = 0;
        int auditing = 0;
        for (JsonObject q : questions(user)) {
            String s = str(q, "status");
            editing += EDITING.equals(s) ? 1 : 0;
            auditing += AUDITING.equals(s) ? 1 : 0;
            if ("1".equals(status) || status.equals(s)) {
                rows.add(q);
            }
        }
        JsonObject data = GoodsArea.page(rows, pageNo, "goodsQuestions");
        data.addProperty("editingCount", editing);
        data.addProperty("auditedCount", auditing);
        return data;
    }

    /** type: the status the found questions share, "1" (all) when they differ. */
    private JsonObject search(String user, int pageNo, String param) {
        String text = param == null ? "" : param.trim();
        List<JsonObject> rows = new ArrayList<>();
        String type = null;
        for (JsonObject q : questions(user)) {
            if (str(q, "goodsSKU").equals(text) || str(q, "goodsName").contains(text) || str(q, "question").contains(text)) {
                rows.add(q);
                String s = str(q, "status");
                type = type == null || type.equals(s) ? s : "1";
            }
        }
        JsonObject data = GoodsArea.page(rows, pageNo, "goodsQuestions");
        data.addProperty("type", text.isEmpty() || type == null ? "1" : type);
        return data;
    }

    private JsonObject question(String user, String quesId) {
        for (JsonObject q : questions(user)) {
            if (str(q, "quesId").equals(quesId)) {
                return q;
            }
        }
        return null;
    }

    private StubHttpServer.Reply detail(String user, String quesId) {
        JsonObject q = question(user, quesId);
        if (q == null) {
            return backend.fail(500, "咨询不存在");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"goodsSKU", "question", "goodsName", "postTimeFormat", "status", "statusDisplay",
                "noCheckReason", "quesType", "replyTimeFormat"}) {
            if (q.has(key)) {
                data.add(key, q.get(key));
            }
        }
        data.addProperty("feedBack", str(q, "feedback"));
        return backend.ok(data);
    }

    /** A reply to a question waiting for one (or whose reply was refused) goes to review. */
    private StubHttpServer.Reply reply(String user, String quesId, String reply) {
        JsonObject q = question(user, quesId);
        if (q == null) {
            return backend.fail(500, "咨询不存在");
        }
        String s = str(q, "status");
        if (!EDITING.equals(s) && !FAILED.equals(s)) {
            return backend.fail(500, "该咨询当前不能回复");
        }
        if (reply == null || reply.trim().isEmpty()) {
            return backend.fail(500, "请输入回复处理内容");
        }
        q.addProperty("feedback", reply);
        q.addProperty("replyTimeFormat", ShopBackend.now().substring(0, 16));
        q.addProperty("status", AUDITING);
        q.addProperty("statusDisplay", "等待审核");
        q.addProperty("noCheckReason", "");
        JsonObject data = new JsonObject();
        data.addProperty("res", "1");
        data.addProperty("msg", "提交成功");
        return backend.ok(data);
    }
}

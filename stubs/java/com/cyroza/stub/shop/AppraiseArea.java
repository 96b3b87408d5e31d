/*
 * Stand-in shop backend, appraisal area: goods appraisals by reply state (0 all, 1 unreplied, 2 replied,
 * 3 hidden) with search by goods name or sku, one appraisal's detail and the reply to it; the ask-others
 * products (ALL, NOTOP: none pinned, TOP: some pinned) with search, a product's summary, its appraisals
 * filtered by wording and date, and pinning (at most 3 per product). Works on stubs/data/appraise.json.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class AppraiseArea implements ShopBackend.Area {

    static final int MAX_PINNED = 3;
    static final int MAX_REPLY = 500;
    private static final String[] FLAGS = {null, "unReplied", "Replied", "Screen"};

    private ShopBackend backend;

    @Override
    public void install(ShopBackend backend) {
        this.backend = backend;
        backend.routeWithToken("/app/comment/queryGoodsAppraise/", (call, user, seg) ->
                backend.ok(goodsAppraises(user, Integer.parseInt(seg[0]), call.params.get("goodsName"),
                        call.params.get("sku"), call.params.get("appraiseFlag"))));
        backend.routeWithToken("/app/comment/queryGoodsAppraiseInfo/", (call, user, seg) -> detail(user, seg[0]));
        backend.routeWithFormToken("/app/comment/replyGoodsAppraise", (call, user, seg) ->
                reply(user, call.params.get("appraiseId"), call.params.get("content")));
        backend.routeWithToken("/app/appraise/queryAppraiseList/", (call, user, seg) ->
                backend.ok(products(user, seg[0], Integer.parseInt(seg[1]))));
        backend.routeWithToken("/app/appraise/searchAppraise/", (call, user, seg) ->
                backend.ok(searchProducts(user, seg.length > 0 ? seg[0] : "")));
        backend.routeWithToken("/app/appraise/getAppraiseInfo/", (call, user, seg) -> productInfo(user, seg[0]));
        backend.routeWithToken("/app/appraise/queryAppraiseByProduct/", (call, user, seg) ->
                byProduct(user, seg[0], Integer.parseInt(seg[1]), "true".equals(call.params.get("words")),
                        call.params.get("startDate"), call.params.get("endDate")));
        backend.routeWithFormToken("/app/appraise/topAppraise", (call, user, seg) ->
                pin(user, call.params.get("atgAppraiseId"), call.params.get("productNo"),
                        Integer.parseInt(call.params.get("topFlag"))));
    }

    private List<JsonObject> list(String user, String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject store = backend.userData("appraise", user);
        if (store.has(name)) {
            for (JsonElement e : store.getAsJsonArray(name)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ------------------------------------------------------------------ goods appraisals

    private static JsonObject row(JsonObject a) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"appraiseId", "goods_no", "appraiser", "appraiseTime", "appraiseContent", "point"}) {
            row.add(key, a.get(key));
        }
        return row;
    }

    /** flag "0" all; a name or sku narrows to those goods, and appraise_flag tells which tab they all share. */
    private JsonObject goodsAppraises(String user, int pageNo, String name, String sku, String flag) {
        String wanted = flag == null || flag.isEmpty() || "0".equals(flag) ? null : FLAGS[Integer.parseInt(flag)];
        List<JsonObject> rows = new ArrayList<>();
        String found = null;
        int unreplied = 0;
        for (JsonObject a : list(user, "goodsAppraises")) {
            if ("unReplied".equals(str(a, "flag"))) {
                unreplied++;
            }
            boolean match = (name == null || name.isEmpty() || str(a, "goodsName").contains(name))
                    && (sku == null || sku.isEmpty() || str(a, "sku").equals(sku) || str(a, "goods_no").equals(sku))
                    && (wanted == null || wanted.equals(str(a, "flag")));
            if (match) {
                rows.add(row(a));
                String f = String.valueOf(indexOf(str(a, "flag")));
                found = found == null || found.equals(f) ? f : "0";
            }
        }
        JsonObject data = GoodsArea.page(rows, pageNo, "goodsAppraiseList");
        data.add("totalPageCount", data.get("totalPage"));
        data.add("totalCount", data.get("totalPage"));
        data.addProperty("num_unReplied", unreplied);
        boolean searching = (name != null && !name.isEmpty()) || (sku != null && !sku.isEmpty());
        data.addProperty("appraise_flag", searching && found != null ? found : "0");
        return data;
    }

    private static int indexOf(String flag) {
        for (int i = 1; i < FLAGS.length; i++) {
            if (FLAGS[i].equals(flag)) {
                return i;
            }
        }
        return 0;
    }

    private JsonObject appraise(String user, String appraiseId) {
        for (JsonObject a : list(user, "goodsAppraises")) {
            if (str(a, "appraiseId").equals(appraiseId)) {
                return a;
            }
        }
        return null;
    }

    private StubHttpServer.Reply detail(String user, String appraiseId) {
        JsonObject a = appraise(user, appraiseId);
        if (a == null) {
            return backend.fail(500, "评价不存在");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"appraiseId", "point", "appraiser", "sub_order_id", "appraiseTime", "goodsName",
                "appraiseContent", "replyTime", "replyContent"}) {
            if (a.has(key)) {
                info.add(key, a.get(key));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("appraiseFlag", str(a, "flag"));
        data.add("goodsAppraiseInfoJson", info);
        return backend.ok(data);
    }

    /** data 0 replied; -1 not repliable (hidden or gone); -2 too long; -4 empty. */
    private StubHttpServer.Reply reply(String user, String appraiseId, String content) {
        JsonObject a = appraise(user, appraiseId);
        int result;
        if (content == null || content.trim().isEmpty() || appraiseId == null) {
            result = -4;
        } else if (content.length() > MAX_REPLY) {
            result = -2;
        } else if (a == null || "Screen".equals(str(a, "flag"))) {
            result = -1;
        } else {
            a.addProperty("flag", "Replied");
            a.addProperty("replyContent", content);
            a.addProperty("replyTime", ShopBackend.now());
            result = 0;
        }
        return backend.ok(result);
    }

    // ------------------------------------------------------------------ ask-others products

    private static int pinned(JsonObject product) {
        int n = 0;
        for (JsonElement e : product.getAsJsonArray("appraises")) {
            if (e.getAsJsonObject().get("topFlag").getAsInt() == 1) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject productRow(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"goodsNo", "productNo", "productName", "goodsImage"}) {
            row.add(key, p.get(key));
        }
        row.addProperty("topnum", String.valueOf(pinned(p)));
        row.addProperty("scnum", String.valueOf(p.getAsJsonArray("appraises").size()));
        return ShopBackend.linked(row, "goodsImage");
    }

    private static boolean inType(JsonObject p, String type) {
        return "ALL".equals(type) || ("TOP".equals(type) == (pinned(p) > 0));
    }

    private JsonObject products(String user, String type, int pageNo) {
        List<JsonObject> rows = new ArrayList<>();
        int noTop = 0;
        for (JsonObject p : list(user, "products")) {
            if (pinned(p) == 0) {
                noTop++;
            }
            if (inType(p, type)) {
                rows.add(productRow(p));
            }
        }
        JsonObject data = GoodsArea.page(rows, pageNo, "list");
        data.addProperty("count", noTop);
        return data;
    }

    /** Products whose name holds the key or whose number is the key; type is the tab they all share. */
    private JsonObject searchProducts(String user, String key) {
        List<JsonObject> rows = new ArrayList<>();
        String type = null;
        for (JsonObject p : list(user, "products")) {
            if (str(p, "productName").contains(key) || str(p, "productNo").equals(key) || str(p, "goodsNo").equals(key)) {
                rows.add(productRow(p));
                String t = pinned(p) > 0 ? "TOP" : "NOTOP";
                type = type == null || type.equals(t) ? t : "ALL";
            }
        }
        JsonObject data = GoodsArea.page(rows, 1, "list");
        data.addProperty("type", type == null ? "ALL" : type);
        return data;
    }

    private JsonObject product(String user, String productNo) {
        for (JsonObject p : list(user, "products")) {
            if (str(p, "productNo").equals(productNo)) {
                return p;
            }
        }
        return null;
    }

    private StubHttpServer.Reply productInfo(String user, String productNo) {
        JsonObject p = product(user, productNo);
        return p == null ? backend.fail(500, "商品不存在") : backend.ok(productRow(p));
    }

    /** The product's appraisals, pinned first; words: only those with a wording; dates: yyyy-MM-dd bounds. */
    private StubHttpServer.Reply byProduct(String user, String productNo, int pageNo, boolean words, String start, String end) {
        JsonObject p = product(user, productNo);
        if (p == null) {
            return backend.fail(500, "商品不存在");
        }
        List<JsonObject> pinnedRows = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("appraises")) {
            JsonObject a = e.getAsJsonObject();
            String day = str(a, "postTime").length() >= 10 ? str(a, "postTime").substring(0, 10) : "";
            if ((words && str(a, "summary").isEmpty())
                    || (start != null && !start.isEmpty() && day.compareTo(start) < 0)
                    || (end != null && !end.isEmpty() && day.compareTo(end) > 0)) {
                continue;
            }
            JsonObject row = a.deepCopy();
            row.addProperty("productNo", productNo);
            (a.get("topFlag").getAsInt() == 1 ? pinnedRows : rows).add(row);
        }
        pinnedRows.addAll(rows);
        return backend.ok(GoodsArea.page(pinnedRows, pageNo, "list"));
    }

    /** data 0 done; -2 the product has 3 pinned already; -1 no such appraisal. */
    private StubHttpServer.Reply pin(String user, String appraiseId, String productNo, int topFlag) {
        JsonObject p = product(user, productNo);
        if (p != null) {
            for (JsonElement e : p.getAsJsonArray("appraises")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "atgAppraiseId").equals(appraiseId)) {
                    if (topFlag == 1 && a.get("topFlag").getAsInt() != 1 && pinned(p) >= MAX_PINNED) {
                        return backend.ok(-2);
                    }
                    a.addProperty("topFlag", topFlag == 1 ? 1 : 0);
                    a.addProperty("topTime", topFlag == 1 ? ShopBackend.now() : "");
                    return backend.ok(0);
                }
            }
        }
        return backend.ok(-1);
    }
}

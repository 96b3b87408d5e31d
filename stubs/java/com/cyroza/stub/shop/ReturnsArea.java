/*
 * Part of the shop backend stand-in: returns and exchanges after sale, from stubs/data/returns.json: counts per
 * waiting state, lists by state and page, search by number, the two details the app reads (getOrderBackInfo in
 * camelCase, queryReturnOrderDetail in the back office's snake_case), the shop's return addresses, the check that
 * an earlier review is processed, and the state changes: review (RSC -> RM approved / RBGC refused) and receipt
 * (RM or RWA -> RCP received / RFL inspection failed), each written to the order's history.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ReturnsArea implements ShopBackend.Area {

    static final int PAGE_SIZE = 10;

    /** What each state is called in the history the app shows. */
    static final Map<String, String> STATE_TEXT = new HashMap<>();

    static {
        STATE_TEXT.put("RSC", "待商家审核");
        STATE_TEXT.put("RM", "待客户邮寄");
        STATE_TEXT.put("RWA", "待商家收货");
        STATE_TEXT.put("RCP", "退货订单完成");
        STATE_TEXT.put("RFL", "验货失败");
        STATE_TEXT.put("R2C", "退货寄回给客户");
        STATE_TEXT.put("RBGC", "商家审核不通过");
        STATE_TEXT.put("RRF", "超时关闭");
    }

    private static final String[] ROW_KEYS = {"orderNo", "orderType", "status", "goodsName", "img", "refundAmount",
            "refundModel", "requestTime", "reason"};
    private static final List<String> TABS = Arrays.asList("RSC", "RM", "RWA");

    private ShopBackend backend;

    @Override
    public void install(ShopBackend b) {
        backend = b;
        b.routeWithToken("/app/order/getBackOrderUpdateCount/", (call, user, seg) -> b.ok(counts(user)));
        b.routeWithToken("/app/order/searchOrderBackByNo", (call, user, seg) -> search(user, call.params.get("orderNo")));
        b.routeWithToken("/app/order/queryOrderBackList/", (call, user, seg) -> list(user, seg[0], Integer.parseInt(seg[1].trim())));
        b.routeWithToken("/app/order/queryChangeAddress/", (call, user, seg) -> addresses(user));
        b.routeWithToken("/app/order/getOrderBackInfo/", (call, user, seg) -> info(user, seg.length > 0 ? seg[0] : ""));
        b.routeWithToken("/app/order/queryReturnOrderDetail/", (call, user, seg) -> detail(user, seg.length > 0 ? seg[0] : ""));
        b.routeWithToken("/app/order/checkProcessingStatus/", (call, user, seg) -> check(user, seg.length > 0 ? seg[0] : ""));
        b.routeWithFormToken("/app/order/updateReturnOrderState", (call, user, seg) -> update(user, call));
    }

    // ------------------------------------------------------------------ store

    private JsonArray returns(String user) {
        JsonObject entry = backend.userData("returns", user);
        return entry.has("returns") ? entry.getAsJsonArray("returns") : new JsonArray();
    }

    private JsonObject find(String user, String orderNo) {
        if (orderNo == null) {
            return null;
        }
        for (JsonElement e : returns(user)) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String status(JsonObject r) {
        return r.get("status").getAsString();
    }

    private static JsonObject row(JsonObject r) {
        JsonObject row = new JsonObject();
        for (String key : ROW_KEYS) {
            row.add(key, r.get(key));
        }
        return row;
    }

    // ------------------------------------------------------------------ reading

    /** How many of the user's returns are in a state. */
    static int count(ShopBackend backend, String user, String status) {
        JsonObject entry = backend.userData("returns", user);
        int n = 0;
        if (entry.has("returns")) {
            for (JsonElement e : entry.getAsJsonArray("returns")) {
                n += status(e.getAsJsonObject()).equals(status) ? 1 : 0;
            }
        }
        return n;
    }

    private JsonObject counts(String user) {
        int[] n = new int[3];
        for (JsonElement e : returns(user)) {
            int i = TABS.indexOf(status(e.getAsJsonObject()));
            if (i >= 0) {
                n[i]++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("rsc", n[0]);
        data.addProperty("rm", n[1]);
        data.addProperty("rwa", n[2]);
        return data;
    }

    /** status ALL lists every return; RSC, RM and RWA list those waiting in that state. Newest requests first. */
    private StubHttpServer.Reply list(String user, String tab, int pageNo) {
        JsonArray matching = new JsonArray();
        for (JsonElement e : returns(user)) {
            if ("ALL".equals(tab) || status(e.getAsJsonObject()).equals(tab)) {
                matching.add(e);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i >= 0 && i < Math.min(matching.size(), pageNo * PAGE_SIZE); i++) {
            page.add(row(matching.get(i).getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.add("orders", page);
        return backend.ok(data);
    }

    /**
     * By return number or by the original order's number. menuType names the tab the app opens for the result: the
     * waiting state it is in, ALL for any other state, empty when nothing was found.
     */
    private StubHttpServer.Reply search(String user, String number) {
        JsonArray found = new JsonArray();
        String menu = "";
        String key = number == null ? "" : number.trim();
        for (JsonElement e : returns(user)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("orderNo").getAsString().equals(key) || r.get("originOrder").getAsString().equals(key)) {
                found.add(row(r));
                menu = menu.isEmpty() && TABS.contains(status(r)) ? status(r) : "ALL";
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("menuType", menu);
        data.add("orders", found);
        return backend.ok(data);
    }

    private StubHttpServer.Reply addresses(String user) {
        JsonObject entry = backend.userData("returns", user);
        JsonObject data = new JsonObject();
        if (entry.has("defaultOrderBackAddress")) {
            data.add("defaultOrderBackAddress", entry.get("defaultOrderBackAddress"));
        }
        data.add("orderBackAddresses", entry.has("orderBackAddresses") ? entry.get("orderBackAddresses") : new JsonArray());
        return backend.ok(data);
    }

    /** The return as the detail screen reads it (camelCase keys; the buyer masked until decrypted). */
    private StubHttpServer.Reply info(String user, String orderNo) {
        JsonObject r = find(user, orderNo);
        if (r == null) {
            return backend.fail(404, "退换货单不存在");
        }
        JsonObject data = r.deepCopy();
        data.remove("buyer");
        data.remove("processing");
        data.remove("tipStr");
        data.remove("sku");
        return backend.ok(data);
    }

    /** The return as the back office's review screen reads it: returnorder in snake_case, the deadline and the history. */
    private StubHttpServer.Reply detail(String user, String orderNo) {
        JsonObject r = find(user, orderNo);
        if (r == null) {
            return backend.fail(404, "退换货单不存在");
        }
        JsonObject buyer = r.getAsJsonObject("buyer");
        JsonObject o = new JsonObject();
        o.addProperty("order_no", Long.parseLong(r.get("orderNo").getAsString()));
        o.add("order_type", r.get("orderType"));
        o.add("status", r.get("status"));
        o.add("origin_order", r.get("originOrder"));
        o.add("has_invoice", r.get("invoice"));
        o.add("has_quality_inspection", r.get("qualityInspection"));
        o.add("request_time", r.get("requestTime"));
        o.add("return_reason", r.get("reason"));
        o.addProperty("processing_status", r.get("processing").getAsBoolean() ? "PROCESSING" : "DONE");
        o.add("remark", r.get("remark"));
        o.add("goods_name", r.get("goodsName"));
        o.addProperty("sku", Long.parseLong(r.get("sku").getAsString()));
        o.add("product_no", r.get("sku"));
        o.add("sell_price", r.get("sellPrice"));
        o.add("return_cost", r.get("returnCost"));
        o.addProperty("refund_amount", r.get("refundAmount").getAsString().isEmpty() ? "0.00" : r.get("refundAmount").getAsString());
        o.add("total_Price", r.get("totalPrice"));
        o.add("appearance", r.get("appearance"));
        o.add("packagee", r.get("packageX"));
        o.add("attachment", r.get("attachment"));
        o.add("refund_model", r.get("refundModel"));
        o.add("refund_member", buyer.get("name"));
        o.add("mobile", buyer.get("mobile"));
        o.add("consignee", buyer.get("name"));
        o.add("consignee_mobile", buyer.get("mobile"));
        o.add("consignee_address", buyer.get("address"));
        JsonArray imgs = new JsonArray();
        for (JsonElement url : r.getAsJsonArray("goodsImgs")) {
            JsonObject img = new JsonObject();
            img.add("img_url", url);
            imgs.add(img);
        }
        o.add("returnImgList", imgs);
        JsonArray history = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("rhlist")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            h.add("order_no", o.get("order_no"));
            history.add(h);
        }
        JsonObject data = new JsonObject();
        data.add("returnorder", o);
        data.add("tipStr", r.get("tipStr"));
        data.add("rhlist", history);
        return backend.ok(data);
    }

    /** tonext "true" once the back office has processed the last review, "false" while it is still at it. */
    private StubHttpServer.Reply check(String user, String orderNo) {
        JsonObject r = find(user, orderNo);
        if (r == null) {
            return backend.fail(404, "退换货单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("tonext", r.get("processing").getAsBoolean() ? "false" : "true");
        return backend.ok(data);
    }

    // ------------------------------------------------------------------ changes

    /**
     * status is the state the app saw, nextstate the one asked for. RSC may go to RM (approved; return_info carries
     * the URL-encoded JSON {"address": ...} the buyer sends the goods to) or RBGC (refused); RM and RWA may go to RCP
     * (received) or RFL (inspection failed). back_emark is the merchant's note.
     */
    private StubHttpServer.Reply update(String user, StubHttpServer.Call call) throws UnsupportedEncodingException {
        JsonObject r = find(user, call.params.get("order_no"));
        if (r == null) {
            return backend.fail(404, "退换货单不存在");
        }
        String seen = call.params.get("status");
        String next = call.params.get("nextstate");
        String note = call.params.get("back_emark");
        String now = status(r);
        boolean review = now.equals("RSC") && ("RM".equals(next) || "RBGC".equals(next));
        boolean receipt = (now.equals("RM") || now.equals("RWA")) && ("RCP".equals(next) || "RFL".equals(next));
        if (!now.equals(seen) || !(review || receipt)) {
            return backend.fail(500, "退换货单状态已变化，请刷新后再试");
        }
        if (note == null || note.trim().length() < 10) {
            return backend.fail(500, "请至少输入10个字");
        }
        String time = ShopBackend.now();
        r.addProperty("status", next);
        if (review) {
            r.addProperty("confirmTime", time);
            r.addProperty("confirmMessage", note);
            String info = call.params.get("return_info");
            if ("RM".equals(next) && info != null && !info.isEmpty()) {
                JsonObject address = JsonParser.parseString(URLDecoder.decode(info, "UTF-8")).getAsJsonObject();
                if (address.has("address")) {
                    r.add("returnAddress", address.get("address"));
                }
            }
        } else {
            r.addProperty("finishTime", time);
        }
        JsonObject h = new JsonObject();
        h.addProperty("status_time", time);
        h.addProperty("userCode", user);
        h.addProperty("order_state", STATE_TEXT.get(next));
        h.addProperty("remark", note);
        r.getAsJsonArray("rhlist").add(h);
        return backend.ok(new JsonObject());
    }
}

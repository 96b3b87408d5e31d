/*
 * Part of the shop backend stand-in: the order endpoints (lists by state and page, counts, search, detail, buyer
 * decryption, couriers and shipping, cancel, out-of-stock reasons, buyer-cancel review, refused delivery, parcels
 * and tracking), working on the orders seeded from stubs/data/orders.json. An order is paid when its payType is
 * PAID (the app's paySate 0, 1 while it waits for payment); payModel 0 is online payment, 1 cash on delivery; a goods
 * line's itemType is ZSP for a product and ZP for a gift; each parcel lists the lines it carries.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class OrderArea implements ShopBackend.Area {

    static final int PAGE_SIZE = 10;
    /** A paid order is to ship within this many hours of entering PR (its orderStateTime.PR); later it is overdue. */
    static final int SHIP_WITHIN_HOURS = 48;

    private ShopBackend backend;

    @Override
    public void install(ShopBackend b) {
        backend = b;
        b.routeWithToken("/app/order/getOrderUpdateCount/", (call, user, seg) -> b.ok(counts(user)));
        b.routeWithToken("/app/order/queryOrderList/", (call, user, seg) -> orderList(user, seg[0], Integer.parseInt(seg[1])));
        b.route("/app/order/searchOrderById", call -> search(call));
        b.routeWithToken("/app/order/getOrderInfo/", (call, user, seg) -> detail(user, seg[1]));
        b.routeWithToken("/app/order/decrypt/", (call, user, seg) -> decrypt(user, call.params.get("data")));
        b.routeWithToken("/app/order/queryLogistics/", (call, user, seg) -> seg.length == 1 ? couriers(user)
                : tracking(user, seg[1], seg[0]));
        b.routeWithToken("/app/order/queryOrderEx/", (call, user, seg) -> shipment(user, seg[0]));
        b.routeWithFormToken("/app/order/deliver", (call, user, seg) -> deliver(user, call));
        b.routeWithFormToken("/app/order/cancel", (call, user, seg) -> cancel(user, call));
        b.routeWithFormToken("/app/order/saveNoExReason", (call, user, seg) -> saveNoExReason(user, call));
        b.routeWithToken("/app/order/queryNoExReasonInfo/", (call, user, seg) -> noExReason(user, seg[0]));
        b.routeWithToken("/app/order/queryBuyerCancel/", (call, user, seg) -> buyerCancel(user, seg[0]));
        b.routeWithFormToken("/app/order/reviewBuyerCancel", (call, user, seg) -> reviewBuyerCancel(user, call));
        b.routeWithFormToken("/app/order/orderStateHandling", (call, user, seg) -> refusal(user, call));
        b.routeWithToken("/app/order/queryOrderPackage/", (call, user, seg) -> packages(user, seg[0]));
    }

    // ------------------------------------------------------------------ store

    private JsonArray orders(String user) {
        return backend.userData("orders", user).getAsJsonArray("orders");
    }

    private JsonObject order(String user, String subOrderId) {
        if (subOrderId == null) {
            return null;
        }
        for (JsonElement e : orders(user)) {
            if (e.getAsJsonObject().get("subOrderId").getAsString().equals(subOrderId.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String state(JsonObject o) {
        return o.get("orderState").getAsString();
    }

    private static boolean paid(JsonObject o) {
        return "PAID".equals(o.get("payType").getAsString());
    }

    private static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    /** Whether an order belongs to a list filter (the tab's orderState parameter). */
    static boolean inFilter(JsonObject o, String filter) {
        String s = state(o);
        switch (filter) {
            case "ALL":
                return true;
            case "UNPAID":
                return !paid(o);
            case "PR_PP":
                return paid(o) && (s.equals("PR") || s.equals("PP"));
            case "EXWARN":
                return paid(o) && (s.equals("PR") || s.equals("PP")) && flag(o, "exWarn");
            case "CWS_CWC":
                return s.equals("CWS") || s.equals("CWS-CCL") || s.equals("CWC");
            case "EX":
                return s.equals("EX") || s.equals("PEX");
            case "TAKEWARN":
                return (s.equals("EX") || s.equals("PEX")) && flag(o, "takeWarn");
            case "DL":
                return s.equals("DL") || s.equals("RV") || s.equals("RT");
            case "CANCEL":
                return s.equals("CL") || s.equals("DFC") || s.equals("RCC") || s.equals("RCC-CCL");
            default:
                return s.equals(filter);
        }
    }

    /** How many of the user's orders a list filter holds. */
    static int count(ShopBackend backend, String user, String filter) {
        int n = 0;
        for (JsonObject o : all(backend, user)) {
            n += inFilter(o, filter) ? 1 : 0;
        }
        return n;
    }

    /** How many paid orders wait to ship past their deadline: SHIP_WITHIN_HOURS after they entered PR. */
    static int overdue(ShopBackend backend, String user) {
        long deadline = System.currentTimeMillis() - SHIP_WITHIN_HOURS * 3600_000L;
        int n = 0;
        for (JsonObject o : all(backend, user)) {
            n += inFilter(o, "PR_PP") && ShopBackend.millis(o.getAsJsonObject("orderStateTime").get("PR").getAsString()) < deadline ? 1 : 0;
        }
        return n;
    }

    private static List<JsonObject> all(ShopBackend backend, String user) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject entry = backend.userData("orders", user);
        if (entry.has("orders")) {
            for (JsonElement e : entry.getAsJsonArray("orders")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private List<JsonObject> filter(String user, String filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : orders(user)) {
            if (inFilter(e.getAsJsonObject(), filter)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** An order as the app reads it: without the buyer's contact details, with its payment state. */
    private static JsonObject answer(JsonObject o) {
        JsonObject item = o.deepCopy();
        item.remove("buyer");
        item.addProperty("paySate", paid(o) ? 0 : 1);
        return item;
    }

    /** An order as the lists show it: the order with its goods count. */
    private static JsonObject listItem(JsonObject o) {
        JsonObject item = answer(o);
        int count = 0;
        for (JsonElement g : o.getAsJsonArray("goodses")) {
            count += g.getAsJsonObject().get("quantity").getAsInt();
        }
        item.addProperty("goodsCount", String.valueOf(count));
        return item;
    }

    // ------------------------------------------------------------------ endpoints

    private JsonObject counts(String user) {
        JsonObject data = new JsonObject();
        data.addProperty("pr", filter(user, "PR_PP").size());
        data.addProperty("cws", filter(user, "CWS_CWC").size());
        return data;
    }

    private StubHttpServer.Reply orderList(String user, String filter, int pageNo) {
        List<JsonObject> all = filter(user, filter);
        int totalPage = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), pageNo * PAGE_SIZE); i++) {
            page.add(listItem(all.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", totalPage);
        data.addProperty("totalCount", all.size());
        data.addProperty("exwarncount", filter(user, "EXWARN").size());
        data.addProperty("takewarncount", filter(user, "TAKEWARN").size());
        data.add("orders", page);
        return backend.ok(data);
    }

    /** Search by sub-order number: the order and the tab (menuType) it is listed under. */
    private StubHttpServer.Reply search(StubHttpServer.Call call) {
        String user = backend.userOf(call.params.get("token"));
        if (user == null) {
            return backend.unauthorized();
        }
        synchronized (backend) {
            JsonObject data = new JsonObject();
            JsonArray found = new JsonArray();
            JsonObject o = order(user, call.params.get("subOrderId"));
            if (o != null) {
                found.add(listItem(o));
                for (String tab : Arrays.asList("UNPAID", "PR_PP", "CWS_CWC", "EX", "DL", "CANCEL")) {
                    if (inFilter(o, tab)) {
                        data.addProperty("menuType", tab);
                        break;
                    }
                }
            }
            data.add("orders", found);
            return backend.ok(data);
        }
    }

    private StubHttpServer.Reply detail(String user, String subOrderId) {
        JsonObject o = order(user, subOrderId);
        if (o == null) {
            return backend.fail(404, "订单不存在");
        }
        JsonObject data = answer(o);
        double goodsTotal = 0;
        for (JsonElement g : o.getAsJsonArray("goodses")) {
            goodsTotal += Double.parseDouble(g.getAsJsonObject().get("sellPrice").getAsString())
                    * g.getAsJsonObject().get("quantity").getAsInt();
        }
        data.addProperty("cartGoodsListCountPrice", String.format("%.2f", goodsTotal));
        return backend.ok(data);
    }

    /** The buyer's contact details behind an order's cipherText. */
    private StubHttpServer.Reply decrypt(String user, String cipherText) {
        for (String area : Arrays.asList("orders", "presell")) {
            JsonObject entry = backend.userData(area, user);
            JsonArray list = entry.has("orders") ? entry.getAsJsonArray("orders") : new JsonArray();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("cipherText") && o.get("cipherText").getAsString().equals(cipherText)) {
                    return backend.ok(o.getAsJsonObject("buyer"));
                }
            }
        }
        JsonObject returns = backend.userData("returns", user);
        if (returns.has("returns")) {
            for (JsonElement e : returns.getAsJsonArray("returns")) {
                JsonObject r = e.getAsJsonObject();
                if (r.has("cipherText") && r.get("cipherText").getAsString().equals(cipherText)) {
                    return backend.ok(r.getAsJsonObject("buyer"));
                }
            }
        }
        return backend.fail(500, "解密失败");
    }

    private StubHttpServer.Reply couriers(String user) {
        return backend.ok(backend.userData("orders", user).getAsJsonArray("couriers"));
    }

    /**
     * Tracking of one parcel: deliveryCode is the courier's name, trackingStatus the carrier's state code ("0" in
     * transit, "3" delivered; empty while nothing was scanned) and list the scans, newest first.
     */
    private StubHttpServer.Reply tracking(String user, String trackingNo, String subOrderId) {
        JsonObject data = new JsonObject();
        JsonObject trackingData = backend.userData("orders", user).getAsJsonObject("tracking");
        JsonArray scans = trackingData.has(trackingNo) ? trackingData.getAsJsonArray(trackingNo) : new JsonArray();
        JsonObject o = order(user, subOrderId);
        String corp = "";
        String parcelState = "";
        if (o != null && o.has("packages")) {
            for (JsonElement p : o.getAsJsonArray("packages")) {
                if (p.getAsJsonObject().get("trackingNo").getAsString().equals(trackingNo)) {
                    corp = p.getAsJsonObject().get("logisticsCorp").getAsString();
                    parcelState = p.getAsJsonObject().get("packageStatus").getAsString();
                }
            }
        }
        data.addProperty("deliveryCode", corp);
        data.addProperty("trackingStatus", scans.size() == 0 ? "" : "DL".equals(parcelState) ? "3" : "0");
        data.add("list", scans);
        return backend.ok(data);
    }

    /** The goods still to ship (UNEXGoods, the quantity left) and those shipped (EXGoods). */
    private StubHttpServer.Reply shipment(String user, String subOrderId) {
        JsonObject o = order(user, subOrderId);
        if (o == null) {
            return backend.fail(404, "订单不存在");
        }
        JsonObject data = answer(o);
        JsonArray unshipped = new JsonArray();
        JsonArray shipped = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goodses")) {
            JsonObject g = e.getAsJsonObject();
            int left = g.get("quantity").getAsInt() - g.get("shipped").getAsInt();
            if (left > 0) {
                JsonObject copy = g.deepCopy();
                copy.addProperty("quantity", left);
                copy.addProperty("amount", String.format("%.2f", Double.parseDouble(g.get("sellPrice").getAsString()) * left));
                unshipped.add(copy);
            }
            if (g.get("shipped").getAsInt() > 0) {
                JsonObject copy = g.deepCopy();
                copy.addProperty("quantity", g.get("shipped").getAsInt());
                copy.addProperty("amount", String.format("%.2f", Double.parseDouble(g.get("sellPrice").getAsString())
                        * g.get("shipped").getAsInt()));
                shipped.add(copy);
            }
        }
        data.add("UNEXGoods", unshipped);
        data.add("EXGoods", shipped);
        return backend.ok(data);
    }

    /**
     * Ships the listed lines ("sku-quantity-itemType") under one tracking number: data 0 when done (the order moves
     * to EX once every line is shipped, to PEX before), -1 for a tracking number already used, -3 for an unknown
     * courier or an empty tracking number, -2 when the order cannot ship these lines.
     */
    private StubHttpServer.Reply deliver(String user, StubHttpServer.Call call) {
        JsonObject o = order(user, call.params.get("subOrderId"));
        String trackingNo = call.params.get("trackingNo");
        String courier = call.params.get("deliveryCode");
        if (o == null || !(state(o).equals("PR") || state(o).equals("PP") || state(o).equals("PEX"))) {
            return backend.ok(-2);
        }
        String corp = null;
        for (JsonElement c : backend.userData("orders", user).getAsJsonArray("couriers")) {
            if (c.getAsJsonObject().get("logisticsId").getAsString().equals(courier)) {
                corp = c.getAsJsonObject().get("logisticsName").getAsString();
            }
        }
        if (trackingNo == null || trackingNo.isEmpty() || corp == null) {
            return backend.ok(-3);
        }
        for (JsonElement e : orders(user)) {
            JsonObject other = e.getAsJsonObject();
            if (other.has("packages")) {
                for (JsonElement p : other.getAsJsonArray("packages")) {
                    if (p.getAsJsonObject().get("trackingNo").getAsString().equals(trackingNo)) {
                        return backend.ok(-1);
                    }
                }
            }
        }
        List<String> lines = formValues(call.body, "list");
        if (lines == null || lines.isEmpty()) {
            return backend.ok(-2);
        }
        for (String line : lines) {
            String[] parts = line.split("-");
            JsonObject g = goods(o, parts[0], parts.length > 2 ? parts[2] : null);
            int qty = Integer.parseInt(parts[1]);
            if (g == null || qty <= 0 || g.get("shipped").getAsInt() + qty > g.get("quantity").getAsInt()) {
                return backend.ok(-2);
            }
        }
        JsonArray carried = new JsonArray();
        for (String line : lines) {
            String[] parts = line.split("-");
            JsonObject g = goods(o, parts[0], parts.length > 2 ? parts[2] : null);
            g.addProperty("shipped", g.get("shipped").getAsInt() + Integer.parseInt(parts[1]));
            JsonObject item = new JsonObject();
            item.add("sku", g.get("sku"));
            item.add("itemType", g.get("itemType"));
            item.addProperty("count", Integer.parseInt(parts[1]));
            carried.add(item);
        }
        boolean all = true;
        for (JsonElement e : o.getAsJsonArray("goodses")) {
            all &= e.getAsJsonObject().get("shipped").getAsInt() >= e.getAsJsonObject().get("quantity").getAsInt();
        }
        if (!o.has("packages")) {
            o.add("packages", new JsonArray());
        }
        JsonObject parcel = new JsonObject();
        parcel.addProperty("packageName", "包裹" + (o.getAsJsonArray("packages").size() + 1));
        parcel.addProperty("packageStatus", "EX");
        parcel.addProperty("deliveryCode", courier);
        parcel.addProperty("logisticsCorp", corp);
        parcel.addProperty("trackingNo", trackingNo);
        parcel.addProperty("warehouseName", o.get("warehouse").getAsString());
        String now = ShopBackend.now();
        parcel.addProperty("exTime", now);
        parcel.add("goods", carried);
        o.getAsJsonArray("packages").add(parcel);
        o.addProperty("orderState", all ? "EX" : "PEX");
        o.getAsJsonObject("orderStateTime").addProperty("EX", now);
        o.addProperty("exWarn", false);
        return backend.ok(0);
    }

    /** Every value of a repeated form field (list=a&list=b). */
    static List<String> formValues(String body, String name) {
        List<String> values = new ArrayList<>();
        if (body == null) {
            return values;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0 && java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                    values.add(java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private static JsonObject goods(JsonObject o, String sku, String itemType) {
        for (JsonElement e : o.getAsJsonArray("goodses")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("sku").getAsString().equals(sku) && (itemType == null || g.get("itemType").getAsString().equals(itemType))) {
                return g;
            }
        }
        return null;
    }

    /** The merchant cancels an order that is waiting to ship, with a reason: it moves to CWC (awaiting the platform). */
    private StubHttpServer.Reply cancel(String user, StubHttpServer.Call call) {
        JsonObject o = order(user, call.params.get("subOrderId"));
        String reason = call.params.get("reason");
        if (o == null || !(state(o).equals("PR") || state(o).equals("PP"))) {
            return backend.fail(500, "订单当前状态不能取消");
        }
        if (reason == null || reason.isEmpty()) {
            return backend.fail(500, "请选择取消原因");
        }
        o.addProperty("orderState", "CWC");
        o.addProperty("cancelReason", reason);
        o.addProperty("cancelRemark", call.params.get("remark"));
        return backend.ok(0);
    }

    private StubHttpServer.Reply saveNoExReason(String user, StubHttpServer.Call call) {
        JsonObject o = order(user, call.params.get("subOrderId"));
        String reason = call.params.get("noExReason");
        String date = call.params.get("expectExDate");
        if (o == null || o.get("noExtype").getAsInt() != 1) {
            return backend.fail(500, "该订单无需填写无货原因");
        }
        if (reason == null || reason.isEmpty() || date == null || date.isEmpty()) {
            return backend.fail(500, "请填写无货原因和预计发货时间");
        }
        JsonObject noEx = new JsonObject();
        noEx.addProperty("noExReason", reason);
        noEx.addProperty("expectExDate", date);
        noEx.addProperty("noExRemark", call.params.get("noExRemark"));
        o.add("noEx", noEx);
        o.addProperty("noExtype", 2);
        return backend.ok(0);
    }

    private StubHttpServer.Reply noExReason(String user, String subOrderId) {
        JsonObject o = order(user, subOrderId);
        if (o == null || !o.has("noEx")) {
            return backend.fail(404, "未填写无货原因");
        }
        return backend.ok(o.getAsJsonObject("noEx"));
    }

    private StubHttpServer.Reply buyerCancel(String user, String subOrderId) {
        JsonObject o = order(user, subOrderId);
        if (o == null || !o.has("buyerCancel")) {
            return backend.fail(404, "没有买家取消申请");
        }
        return backend.ok(o.getAsJsonObject("buyerCancel"));
    }

    /** decision "agree" (the app's word; "Y" too) approves a buyer's cancel request (the order is cancelled, RCC-CCL), anything else rejects it (back to PR). */
    private StubHttpServer.Reply reviewBuyerCancel(String user, StubHttpServer.Call call) {
        JsonObject o = order(user, call.params.get("subOrderId"));
        if (o == null || !state(o).equals("CWS-CCL")) {
            return backend.ok(-1);
        }
        String decision = call.params.get("decision");
        boolean approve = "agree".equalsIgnoreCase(decision) || "Y".equalsIgnoreCase(decision);
        o.addProperty("orderState", approve ? "RCC-CCL" : "PR");
        o.getAsJsonObject("buyerCancel").addProperty("decision", approve ? "Y" : "N");
        o.getAsJsonObject("buyerCancel").addProperty("remark", call.params.get("remark"));
        return backend.ok(0);
    }

    /** Handling of a refused delivery: a shipped order the buyer refused goes to RV with the merchant's note. */
    private StubHttpServer.Reply refusal(String user, StubHttpServer.Call call) {
        JsonObject o = order(user, call.params.get("subOrderId"));
        JsonObject data = new JsonObject();
        if (o == null || !(state(o).equals("EX") || state(o).equals("PEX"))) {
            return backend.fail(500, "订单当前状态不能处理拒收");
        }
        o.addProperty("orderState", "RV");
        o.addProperty("refusalRemark", call.params.get("jushou_remark"));
        data.addProperty("msg", "true");
        return backend.ok(data);
    }

    /** The parcels of an order, each with the goods it carries. */
    private StubHttpServer.Reply packages(String user, String subOrderId) {
        JsonObject o = order(user, subOrderId);
        JsonArray list = new JsonArray();
        if (o != null && o.has("packages")) {
            for (JsonElement p : o.getAsJsonArray("packages")) {
                JsonObject parcel = p.getAsJsonObject().deepCopy();
                parcel.remove("goods");
                JsonArray goods = new JsonArray();
                for (JsonElement e : p.getAsJsonObject().getAsJsonArray("goods")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject g = goods(o, item.get("sku").getAsString(), item.get("itemType").getAsString());
                    JsonObject line = new JsonObject();
                    line.addProperty("goodsName", g.get("goodsName").getAsString());
                    line.addProperty("img", g.get("img").getAsString());
                    line.addProperty("price", g.get("sellPrice").getAsString());
                    line.addProperty("count", item.get("count").getAsString());
                    goods.add(line);
                }
                parcel.add("goodsList", goods);
                list.add(parcel);
            }
        }
        return backend.ok(list);
    }

}

/*
 * Part of the shop backend stand-in: refunds (money back to the buyer, with or without goods) from
 * stubs/data/refunds.json: the list by page, search by refund number and the detail with its timeline.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RefundArea implements ShopBackend.Area {

    static final int PAGE_SIZE = 10;

    private static final String[] ROW_KEYS = {"requestId", "associatedOrderId", "refundType", "status", "refundAmmount",
            "paymentMethod", "paymentAmmount", "createDate", "completeDate", "products"};
    private static final String[] DETAIL_KEYS = {"associatedOrderId", "refundType", "contractPersonName", "contractCellphone",
            "deDuctAmount", "INITIAL", "PROCESSING_REFUND", "COMPLETE", "products", "refundDetails"};

    private ShopBackend backend;

    @Override
    public void install(ShopBackend b) {
        backend = b;
        b.routeWithToken("/app/order/queryOrderRefundList/", (call, user, seg) -> list(user, Integer.parseInt(seg[0].trim())));
        b.routeWithToken("/app/order/searchOrderRefund/", (call, user, seg) -> search(user, seg.length > 0 ? seg[0] : ""));
        b.routeWithToken("/app/order/getOrderRefundInfo/", (call, user, seg) -> detail(user, seg.length > 0 ? seg[0] : ""));
    }

    private JsonArray refunds(String user) {
        JsonObject entry = backend.userData("refunds", user);
        return entry.has("refunds") ? entry.getAsJsonArray("refunds") : new JsonArray();
    }

    private static JsonObject pick(JsonObject from, String[] keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                out.add(key, from.get(key).deepCopy());
            }
        }
        return out;
    }

    private StubHttpServer.Reply list(String user, int pageNo) {
        JsonArray all = refunds(user);
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), pageNo * PAGE_SIZE); i++) {
            page.add(pick(all.get(i).getAsJsonObject(), ROW_KEYS));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.add("orders", page);
        return backend.ok(data);
    }

    /** Refunds whose number or whose order's number is the one searched for. */
    private StubHttpServer.Reply search(String user, String number) {
        JsonArray found = new JsonArray();
        for (JsonElement e : refunds(user)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("requestId").getAsString().equals(number.trim()) || r.get("associatedOrderId").getAsString().equals(number.trim())) {
                found.add(pick(r, ROW_KEYS));
            }
        }
        JsonObject data = new JsonObject();
        data.add("orders", found);
        return backend.ok(data);
    }

    private StubHttpServer.Reply detail(String user, String requestId) {
        for (JsonElement e : refunds(user)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("requestId").getAsString().equals(requestId.trim())) {
                JsonObject data = pick(r, DETAIL_KEYS);
                data.add("refundStatus", r.get("status"));
                return backend.ok(data);
            }
        }
        return backend.fail(404, "退款单不存在");
    }
}

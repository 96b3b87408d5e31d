/*
 * Part of the shop backend stand-in: presale orders (deposit first, balance later) from stubs/data/presell.json:
 * the list by page, search by sub-order number and the detail. Buyer details are decrypted by OrderArea's
 * /app/order/decrypt/, which looks in this file too.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PresellArea implements ShopBackend.Area {

    static final int PAGE_SIZE = 10;

    private ShopBackend backend;

    @Override
    public void install(ShopBackend b) {
        backend = b;
        b.routeWithToken("/app/order/queryPreSellOrderList/", (call, user, seg) -> list(user, Integer.parseInt(seg[0].trim())));
        b.routeWithToken("/app/order/searchPreSellOrderList/", (call, user, seg) -> search(user, seg.length > 0 ? seg[0] : ""));
        b.routeWithToken("/app/order/getPreSellOrderInfo/", (call, user, seg) -> detail(user, seg.length > 0 ? seg[0] : ""));
    }

    private JsonArray orders(String user) {
        JsonObject entry = backend.userData("presell", user);
        return entry.has("orders") ? entry.getAsJsonArray("orders") : new JsonArray();
    }

    /** A row of the list: the order's amounts and its goods (name, picture, quantity, price). */
    private static JsonObject row(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"orderNo", "subOrderId", "status", "totalPrice", "prePayment", "offsetAmount",
                "receivableAmount", "unpaidPrice", "freight"}) {
            row.add(key, o.get(key));
        }
        JsonArray goods = new JsonArray();
        int count = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.add("goodsName", g.get("goodsName"));
            line.add("goodsImgPath", g.get("img"));
            line.add("goodsQuantity", g.get("quantity"));
            line.add("goodsSellPrice", g.get("sellPrice"));
            goods.add(line);
            count += Integer.parseInt(g.get("quantity").getAsString());
        }
        row.addProperty("goodsCount", String.valueOf(count));
        row.add("goods", goods);
        return row;
    }

    private StubHttpServer.Reply list(String user, int pageNo) {
        JsonArray all = orders(user);
        int totalPage = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), pageNo * PAGE_SIZE); i++) {
            page.add(row(all.get(i).getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", totalPage);
        data.add("orders", page);
        return backend.ok(data);
    }

    /** The orders whose sub-order or order number is the one searched for (an empty list when none). */
    private StubHttpServer.Reply search(String user, String number) {
        JsonArray found = new JsonArray();
        for (JsonElement e : orders(user)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("subOrderId").getAsString().equals(number.trim()) || o.get("orderNo").getAsString().equals(number.trim())) {
                found.add(row(o));
            }
        }
        JsonObject data = new JsonObject();
        data.add("orders", found);
        return backend.ok(data);
    }

    private StubHttpServer.Reply detail(String user, String subOrderId) {
        for (JsonElement e : orders(user)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("subOrderId").getAsString().equals(subOrderId.trim())) {
                JsonObject data = o.deepCopy();
                data.remove("buyer");
                data.add("orderState", o.get("status"));
                JsonArray goods = new JsonArray();
                for (JsonElement g : o.getAsJsonArray("goods")) {
                    JsonObject line = g.getAsJsonObject().deepCopy();
                    line.add("goodsImg", line.remove("img"));
                    goods.add(line);
                }
                data.add("goods", goods);
                return backend.ok(data);
            }
        }
        return backend.fail(404, "订单不存在");
    }
}

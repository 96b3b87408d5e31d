/*
 * Stand-in shop backend, coupon area: the coupon batches filtered by state (-1 all, 1 running, 2 stopped,
 * 3 expired), name, way of getting and type; starting and stopping a batch; the goods a batch applies to.
 * Works on stubs/data/coupons.json (per account: coupon batches, each with its goods). A batch's link (couponUrl)
 * opens its page here (/coupon/{batchCode}).
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class CouponArea implements ShopBackend.Area {

    private ShopBackend backend;

    @Override
    public void install(ShopBackend backend) {
        this.backend = backend;
        backend.routeWithFormToken("/app/promotion/coupon/getCouponList", (call, user, seg) ->
                backend.ok(list(user, JsonParser.parseString(call.params.get("parameters")).getAsJsonObject())));
        backend.routeWithToken("/app/promotion/coupon/getCouponGoodsList/", (call, user, seg) ->
                goods(user, seg[0], Integer.parseInt(seg[1])));
        backend.routeWithToken("/app/promotion/coupon/updateCouponState/", (call, user, seg) ->
                updateState(user, seg[0], seg[1]));
        backend.route("/coupon/", call -> page(call.path.substring("/coupon/".length())));
    }

    /** The page a coupon's link opens: its name, what it takes off and until when; 404 for an unknown batch. */
    private StubHttpServer.Reply page(String batchCode) {
        synchronized (backend) {
            for (String user : backend.data("coupons").getAsJsonObject().keySet()) {
                for (JsonObject c : coupons(user)) {
                    if (c.get("batchCode").getAsString().equals(batchCode)) {
                        return backend.page(c.get("couponName").getAsString(), c.get("desc").getAsString(),
                                "有效期至 " + c.get("expiryDate").getAsString());
                    }
                }
            }
        }
        return StubHttpServer.Reply.json(404, "{}");
    }

    private List<JsonObject> coupons(String user) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject store = backend.userData("coupons", user);
        if (store.has("coupons")) {
            for (JsonElement e : store.getAsJsonArray("coupons")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static String param(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : null;
    }

    /** A CouponQuestBean request: state ("-1" any), couponName (part of the name), getType, couponType, pageNo. */
    private JsonObject list(String user, JsonObject request) {
        String state = param(request, "state");
        String name = param(request, "couponName");
        String getType = param(request, "getType");
        String couponType = param(request, "couponType");
        String pageNo = param(request, "pageNo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : coupons(user)) {
            if ((state == null || "-1".equals(state) || state.equals(c.get("couponState").getAsString()))
                    && (name == null || c.get("couponName").getAsString().contains(name))
                    && (getType == null || getType.equals(c.get("getType").getAsString()))
                    && (couponType == null || couponType.equals(c.get("couponType").getAsString()))) {
                JsonObject row = c.deepCopy();
                row.remove("goods");
                row.addProperty("couponUrl", ShopBackend.link(c.get("couponUrl").getAsString()));
                row.addProperty("shareUrl", ShopBackend.link(c.get("shareUrl").getAsString()));
                rows.add(row);
            }
        }
        return GoodsArea.page(rows, pageNo == null ? 1 : Integer.parseInt(pageNo), "coupons");
    }

    private StubHttpServer.Reply goods(String user, String batchCode, int pageNo) {
        for (JsonObject c : coupons(user)) {
            if (c.get("batchCode").getAsString().equals(batchCode)) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement g : c.getAsJsonArray("goods")) {
                    rows.add(ShopBackend.linked(g.getAsJsonObject().deepCopy(), "imageSrc"));
                }
                return backend.ok(GoodsArea.page(rows, pageNo, "goodsList"));
            }
        }
        return backend.fail(500, "优惠券不存在");
    }

    /** state "0" starts a stopped batch (couponState 1), "1" stops a running one (couponState 2); expired stay. */
    private StubHttpServer.Reply updateState(String user, String batchCode, String state) {
        for (JsonObject c : coupons(user)) {
            if (c.get("batchCode").getAsString().equals(batchCode)) {
                String now = c.get("couponState").getAsString();
                if ("0".equals(state) && "2".equals(now)) {
                    c.addProperty("couponState", "1");
                } else if ("1".equals(state) && "1".equals(now)) {
                    c.addProperty("couponState", "2");
                } else {
                    return backend.fail(500, "优惠券状态不能修改");
                }
                JsonObject data = new JsonObject();
                data.addProperty("res", "1");
                data.addProperty("msg", "成功");
                return backend.ok(data);
            }
        }
        return backend.fail(500, "优惠券不存在");
    }
}

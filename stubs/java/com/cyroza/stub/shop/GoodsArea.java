/*
 * Stand-in shop backend, goods area: the goods lists by status (0 all, 4 on sale, 5 waiting, 7 frozen), search by
 * name or id, shelving, price, stock (total and per warehouse), delete, release requests, share data and stock
 * warnings. Works on stubs/data/goods.json (per account: warehouses and goods, each goods with its stock per
 * warehouse and its warning line). A goods' share link opens its page here (/item/{id}-{sku}.html).
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class GoodsArea implements ShopBackend.Area {

    static final int PAGE_SIZE = 10;
    static final int ON_SALE = 4;
    static final int WAITING = 5;
    static final int FROZEN = 7;

    private ShopBackend backend;

    @Override
    public void install(ShopBackend backend) {
        this.backend = backend;
        backend.routeWithToken("/app/goods/sellGoodsList/", (call, user, seg) ->
                backend.ok(list(user, Integer.parseInt(seg[1]), Integer.parseInt(seg[0]))));
        backend.routeWithToken("/app/goods/sellGoodsListQuery/", (call, user, seg) ->
                backend.ok(search(user, Integer.parseInt(seg[0]), call.params.get("param"))));
        backend.routeWithFormToken("/app/goods/updateGoodsStock", (call, user, seg) ->
                updateStock(user, call.params.get("goodsListJsonString")));
        backend.routeWithToken("/app/goods/updateGoodsPrice/", (call, user, seg) ->
                setPrice(user, seg[0], seg[1]));
        backend.routeWithFormToken("/app/goods/goodsModifyUpDown", (call, user, seg) ->
                shelve(user, call.params.get("type"), call.params.get("goodsIds")));
        backend.routeWithFormToken("/app/goods/applyRelease", (call, user, seg) ->
                applyRelease(user, call.params.get("goods_id")));
        backend.routeWithFormToken("/app/goods/deleteGoodsList", (call, user, seg) ->
                delete(user, call.params.get("id")));
        backend.routeWithFormToken("/app/goods/submitUpdateGoodsPrice", (call, user, seg) ->
                submitPrices(user, call.params.get("skuListJsonString")));
        backend.routeWithToken("/app/goods/queryCanSellNum/", (call, user, seg) ->
                sellNum(user, seg[0]));
        backend.routeWithFormToken("/app/goods/updateStockNum", (call, user, seg) ->
                updateStockNum(user, call.params.get("skuInventory")));
        backend.routeWithToken("/app/goods/getShareInfo/", (call, user, seg) ->
                share(user, seg[0]));
        backend.routeWithToken("/app/storage/warn/", (call, user, seg) ->
                backend.ok(warnList(user, Integer.parseInt(seg[0]))));
        backend.route("/item/", call -> itemPage(call.path));
    }

    // ------------------------------------------------------------------ data

    private JsonObject store(String user) {
        return backend.userData("goods", user);
    }

    private JsonArray goods(String user) {
        JsonObject store = store(user);
        if (!store.has("goods")) {
            store.add("goods", new JsonArray());
        }
        return store.getAsJsonArray("goods");
    }

    private JsonObject bySku(String user, String sku) {
        for (JsonElement e : goods(user)) {
            if (e.getAsJsonObject().get("sku").getAsString().equals(sku)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byId(String user, String id) {
        for (JsonElement e : goods(user)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int totalStock(JsonObject goods) {
        int total = 0;
        for (String wh : goods.getAsJsonObject("stock").keySet()) {
            total += goods.getAsJsonObject("stock").get(wh).getAsInt();
        }
        return total;
    }

    /** A goods row as the lists send it (GoodsBean). */
    private static JsonObject row(JsonObject goods) {
        JsonObject row = new JsonObject();
        for (String key : Arrays.asList("id", "sku", "shopId", "goods_name", "image", "sell_price", "status",
                "apply_status", "apply_time", "congeal_time")) {
            if (goods.has(key)) {
                row.add(key, goods.get(key));
            }
        }
        row.addProperty("totalStock", String.valueOf(totalStock(goods)));
        return ShopBackend.linked(row, "image");
    }

    private static List<String> ids(String commaSeparated) {
        List<String> ids = new ArrayList<>();
        if (commaSeparated != null) {
            for (String id : commaSeparated.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    static JsonObject page(List<JsonObject> rows, int pageNo, String listName) {
        JsonObject data = new JsonObject();
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i >= 0 && i < rows.size() && i < pageNo * PAGE_SIZE; i++) {
            page.add(rows.get(i));
        }
        data.addProperty("totalPage", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.add(listName, page);
        return data;
    }

    private static JsonObject baseInfo(String res, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("res", res);
        data.addProperty("msg", msg);
        return data;
    }

    // ------------------------------------------------------------------ endpoints

    /** One page of the goods of a status (0: all). */
    private JsonObject list(String user, int status, int pageNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : goods(user)) {
            if (status == 0 || e.getAsJsonObject().get("status").getAsInt() == status) {
                rows.add(row(e.getAsJsonObject()));
            }
        }
        JsonObject data = page(rows, pageNo, "goodsList");
        data.addProperty("wareHoseNum", store(user).getAsJsonArray("warehouses").size());
        return data;
    }

    /**
     * Goods whose name holds the text or whose id or sku is the text. type is the status tab the found goods
     * share ("0" when they are of several statuses or the text is empty).
     */
    private JsonObject search(String user, int pageNo, String param) {
        String text = param == null ? "" : param.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        String type = null;
        for (JsonElement e : goods(user)) {
            JsonObject g = e.getAsJsonObject();
            if (text.isEmpty() || g.get("goods_name").getAsString().toLowerCase(Locale.ROOT).contains(text)
                    || g.get("id").getAsString().equalsIgnoreCase(text) || g.get("sku").getAsString().equals(text)) {
                rows.add(row(g));
                String status = g.get("status").getAsString();
                type = type == null || type.equals(status) ? status : "0";
            }
        }
        JsonObject data = page(rows, pageNo, "goodsList");
        data.addProperty("wareHoseNum", store(user).getAsJsonArray("warehouses").size());
        data.addProperty("type", text.isEmpty() ? "0" : type);
        return data;
    }

    /** Sets each listed goods' total stock: the new total goes to its first warehouse, the others keep theirs. */
    private StubHttpServer.Reply updateStock(String user, String json) {
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = bySku(user, item.get("sku").getAsString());
            int qty;
            try {
                qty = Integer.parseInt(item.get("stockQty").getAsString());
            } catch (NumberFormatException | NullPointerException ex) {
                return backend.ok(baseInfo("0", "库存数量不正确"));
            }
            if (g == null || qty < 0) {
                return backend.ok(baseInfo("0", "库存数量不正确"));
            }
            JsonObject stock = g.getAsJsonObject("stock");
            String first = stock.keySet().iterator().next();
            stock.addProperty(first, qty - (totalStock(g) - stock.get(first).getAsInt()));
        }
        return backend.ok(baseInfo("1", "库存修改成功"));
    }

    private StubHttpServer.Reply setPrice(String user, String sku, String price) {
        JsonObject g = bySku(user, sku);
        if (g == null || !isPrice(price)) {
            return backend.ok(baseInfo("0", "价格不正确"));
        }
        g.addProperty("sell_price", price);
        return backend.ok(baseInfo("1", "价格修改成功"));
    }

    private static boolean isPrice(String price) {
        try {
            return price != null && Double.parseDouble(price) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** type 4 takes goods on sale off the shelf (to waiting), type 3 puts waiting goods on sale. */
    private StubHttpServer.Reply shelve(String user, String type, String goodsIds) {
        boolean down = "4".equals(type);
        int moved = 0;
        for (String id : ids(goodsIds)) {
            JsonObject g = byId(user, id);
            if (g != null && g.get("status").getAsInt() == (down ? ON_SALE : WAITING)) {
                g.addProperty("status", down ? WAITING : ON_SALE);
                if (!down) {
                    g.addProperty("apply_time", ShopBackend.now());
                }
                moved++;
            }
        }
        if (moved == 0) {
            return backend.ok(baseInfo("0", down ? "没有可下架的商品" : "没有可上架的商品"));
        }
        return backend.ok(baseInfo("1", down ? "商品下架成功，请稍后查看" : "商品上架成功，请稍后查看"));
    }

    /** Frozen goods ask to be released: their apply_status becomes "5" (waiting for review). */
    private StubHttpServer.Reply applyRelease(String user, String goodsIds) {
        for (String id : ids(goodsIds)) {
            JsonObject g = byId(user, id);
            if (g != null && g.get("status").getAsInt() == FROZEN) {
                g.addProperty("apply_status", "5");
            }
        }
        return backend.ok(baseInfo("1", "申请解冻成功"));
    }

    /** Deletes frozen goods that are not waiting for a release review. */
    private StubHttpServer.Reply delete(String user, String goodsIds) {
        List<JsonObject> doomed = new ArrayList<>();
        for (String id : ids(goodsIds)) {
            JsonObject g = byId(user, id);
            if (g == null || g.get("status").getAsInt() != FROZEN || "5".equals(stringOf(g, "apply_status"))) {
                return backend.ok(baseInfo("0", "商品解冻状态中，请稍后删除"));
            }
            doomed.add(g);
        }
        for (JsonObject g : doomed) {
            goods(user).remove(g);
        }
        return backend.ok(baseInfo("1", "商品删除成功"));
    }

    private static String stringOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The adjusted prices (GoodsBean rows with sku and sellPriceAdjust); res 1 when all were taken. */
    private StubHttpServer.Reply submitPrices(String user, String json) {
        JsonObject data = new JsonObject();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = bySku(user, item.get("sku").getAsString());
            String price = item.has("sellPriceAdjust") ? item.get("sellPriceAdjust").getAsString() : null;
            if (g == null || !isPrice(price)) {
                data.addProperty("res", 0);
                data.addProperty("message", "价格不正确");
                return backend.ok(data);
            }
            g.addProperty("sell_price", price);
        }
        data.addProperty("res", 1);
        data.addProperty("message", "价格修改成功");
        return backend.ok(data);
    }

    /** The goods' stock per warehouse, in pages of three warehouses (SellNumBean). */
    private StubHttpServer.Reply sellNum(String user, String sku) {
        JsonObject g = bySku(user, sku);
        if (g == null) {
            return backend.fail(500, "商品不存在");
        }
        JsonObject data = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("sku", Long.parseLong(sku));
        info.addProperty("goods_no", g.get("id").getAsString());
        info.addProperty("goodsName", g.get("goods_name").getAsString());
        info.addProperty("totalStock", String.valueOf(totalStock(g)));
        data.add("goodsInfo", info);
        data.addProperty("imagePath", ShopBackend.link(stringOf(g, "image")));
        data.addProperty("storageAlarm", g.get("warnLine").getAsInt());
        JsonArray pages = new JsonArray();
        JsonArray rows = new JsonArray();
        for (JsonElement w : store(user).getAsJsonArray("warehouses")) {
            JsonObject wh = w.getAsJsonObject();
            String id = wh.get("id").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("wareHouseId", id);
            row.addProperty("wareHouseName", wh.get("name").getAsString());
            row.addProperty("warehoseName", wh.get("name").getAsString());
            int qty = g.getAsJsonObject("stock").has(id) ? g.getAsJsonObject("stock").get(id).getAsInt() : 0;
            row.addProperty("stockQuantity", qty);
            row.addProperty("sellNumber", qty);
            row.addProperty("available_qty", qty);
            rows.add(row);
            if (rows.size() == 3) {
                JsonObject pageObj = new JsonObject();
                pageObj.add("itemSkuStockList", rows);
                pages.add(pageObj);
                rows = new JsonArray();
            }
        }
        if (rows.size() > 0) {
            JsonObject pageObj = new JsonObject();
            pageObj.add("itemSkuStockList", rows);
            pages.add(pageObj);
        }
        data.add("muSkuStockList", pages);
        return backend.ok(data);
    }

    /** UpdateStockBean rows {partNum: sku, mas_loc: warehouse id, qty}; a negative or unknown row is not saved. */
    private StubHttpServer.Reply updateStockNum(String user, String json) {
        JsonArray failed = new JsonArray();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = bySku(user, item.get("partNum").getAsString());
            String wh = item.get("mas_loc").getAsString();
            int qty = item.get("qty").getAsInt();
            if (g == null || qty < 0 || !g.getAsJsonObject("stock").has(wh)) {
                failed.add(wh);
            } else {
                g.getAsJsonObject("stock").addProperty(wh, qty);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("res", failed.size() == 0 ? 1 : 0);
        data.addProperty("message", failed.size() == 0 ? "库存修改成功" : "部分仓库库存修改失败");
        data.add("flist", failed);
        return backend.ok(data);
    }

    private StubHttpServer.Reply share(String user, String sku) {
        JsonObject g = bySku(user, sku);
        if (g == null) {
            return backend.fail(500, "商品不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", g.get("goods_name").getAsString());
        data.addProperty("shareTitle", g.get("goods_name").getAsString() + " 限时特惠");
        data.addProperty("price", g.get("sell_price").getAsString());
        JsonArray images = new JsonArray();
        images.add(ShopBackend.link(stringOf(g, "image")));
        data.add("imagesUrl", images);
        String url = ShopBackend.link("/item/" + g.get("id").getAsString() + "-" + sku + ".html");
        data.addProperty("url", url);
        data.addProperty("strShareUrl", url);
        data.addProperty("ercodeUrl", "");
        data.addProperty("topleftlogurl", "");
        data.addProperty("upperleftlogourl", "");
        data.addProperty("upperleftdesc", "");
        return backend.ok(data);
    }

    /** The page a goods' share link opens: its name and price; 404 for goods no shop sells. */
    private StubHttpServer.Reply itemPage(String path) {
        String name = path.substring("/item/".length()).replace(".html", "");
        synchronized (backend) {
            for (String user : backend.data("goods").getAsJsonObject().keySet()) {
                for (JsonElement e : goods(user)) {
                    JsonObject g = e.getAsJsonObject();
                    if (name.equals(g.get("id").getAsString() + "-" + g.get("sku").getAsString())) {
                        return backend.page(g.get("goods_name").getAsString(), "¥" + g.get("sell_price").getAsString());
                    }
                }
            }
        }
        return StubHttpServer.Reply.json(404, "{}");
    }

    /** Goods whose total stock is at or below their warning line. */
    private JsonObject warnList(String user, int pageNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : goods(user)) {
            if (belowWarnLine(e.getAsJsonObject())) {
                rows.add(row(e.getAsJsonObject()));
            }
        }
        return page(rows, pageNo, "list");
    }

    private static boolean belowWarnLine(JsonObject g) {
        return totalStock(g) <= g.get("warnLine").getAsInt();
    }

    /** How many goods the stock warning list holds. */
    static int warnCount(ShopBackend backend, String user) {
        JsonObject store = backend.userData("goods", user);
        int n = 0;
        if (store.has("goods")) {
            for (JsonElement e : store.getAsJsonArray("goods")) {
                n += belowWarnLine(e.getAsJsonObject()) ? 1 : 0;
            }
        }
        return n;
    }
}

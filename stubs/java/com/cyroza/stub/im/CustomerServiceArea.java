/*
 * Stand-in (im-cs) for the customer-service (OCS) API that customerservice/service/CustomerServiceApi calls: the
 * shop's message-receive switch, /open/getMsgSwitch and /open/updateMsgSwitch. It keeps each shop's switch and
 * the chosen reason in memory; the reasons a shop may give for closing come from stubs/data/cs_close_reasons.json.
 * Replies carry status "200" on success, another status with msg otherwise.
 * Also the mall's browsing footprints that the product picker lists (customerservice/product/service/CustomerService,
 * profile/memberNewRequire/userFootprints.jsp): the signed-in caller's footprints from stubs/data/cs_footprints.json
 * (by IM id), a page of pageSize from currentPage (from 1), with totalPage; a caller not signed in gets isSuccess "N".
 * And the mall orders the picker's order tab lists (order/forward/getCSCOrderList.jsp): the signed-in caller's orders
 * from stubs/data/cs_orders.json (by IM id), paged the same way, with pageInfo.pagecount.
 */
package com.cyroza.stub.im;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class CustomerServiceArea {

    private static CustomerServiceArea instance;

    private final JsonArray reasons;
    private final JsonObject footprints;
    private final JsonObject orders;
    /** shopId -> {msgSwitch, reasonId}. */
    private final Map<String, String[]> switches = new HashMap<>();

    private CustomerServiceArea(StubHttpServer http) {
        reasons = read("cs_close_reasons.json").getAsJsonArray();
        footprints = read("cs_footprints.json").getAsJsonObject();
        orders = read("cs_orders.json").getAsJsonObject();
        http.route("/open/getMsgSwitch", this::getSwitch);
        http.route("/open/updateMsgSwitch", this::updateSwitch);
        http.route("/profile/memberNewRequire/userFootprints.jsp", this::footprints);
        http.route("/order/forward/getCSCOrderList.jsp", this::orders);
    }

    private static JsonElement read(String name) {
        File file = new File(System.getProperty("cyroza.stub.data", "stubs/data"), name);
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers the paths on the shared HTTP server once; later calls return the running area. */
    public static synchronized CustomerServiceArea start() {
        if (instance == null) {
            instance = new CustomerServiceArea(StubHttpServer.get());
        }
        return instance;
    }

    public synchronized CustomerServiceArea reset() {
        switches.clear();
        return this;
    }

    /** The shop's switch as saved: msgSwitch and reasonId. */
    public synchronized String[] switchOf(String shopId) {
        return switches.getOrDefault(shopId, new String[]{"0", ""}).clone();
    }

    private static StubHttpServer.Reply reply(String status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return StubHttpServer.Reply.json(200, o.toString());
    }

    private synchronized StubHttpServer.Reply getSwitch(StubHttpServer.Call call) {
        String shopId = ImCaller.str(ImCaller.values(call), "shopId");
        if (shopId.isEmpty()) {
            return reply("400", "shopId missing", null);
        }
        String[] saved = switchOf(shopId);
        JsonObject data = new JsonObject();
        data.addProperty("msgSwitch", Integer.parseInt(saved[0]));
        JsonArray list = new JsonArray();
        for (JsonElement e : reasons) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("checked", r.get("id").getAsString().equals(saved[1]));
            list.add(r);
        }
        data.add("reasons", list);
        return reply("200", "", data);
    }

    private synchronized StubHttpServer.Reply updateSwitch(StubHttpServer.Call call) {
        JsonObject v = ImCaller.values(call);
        String shopId = ImCaller.str(v, "shopId");
        if (shopId.isEmpty()) {
            return reply("400", "shopId missing", null);
        }
        int msgSwitch = v.has("msgSwitch") ? v.get("msgSwitch").getAsInt() : 0;
        String reasonId = ImCaller.str(v, "reasonId");
        if (msgSwitch != 0) {
            boolean known = false;
            for (JsonElement e : reasons) {
                known |= e.getAsJsonObject().get("id").getAsString().equals(reasonId);
            }
            if (!known) {
                return reply("400", "请选择关闭原因", null);
            }
        } else {
            reasonId = "";
        }
        switches.put(shopId, new String[]{String.valueOf(msgSwitch), reasonId});
        return reply("200", "", null);
    }

    private StubHttpServer.Reply footprints(StubHttpServer.Call call) {
        JsonObject o = new JsonObject();
        int pages = page(call, footprints, o, "footPrints");
        if (pages >= 0) {
            o.addProperty("totalPage", pages);
        }
        return StubHttpServer.Reply.json(200, o.toString());
    }

    private StubHttpServer.Reply orders(StubHttpServer.Call call) {
        JsonObject o = new JsonObject();
        int pages = page(call, orders, o, "orderlist");
        if (pages >= 0) {
            JsonObject info = new JsonObject();
            info.addProperty("pagecount", pages);
            info.addProperty("currentPage", ImCaller.values(call).has("currentPage")
                    ? ImCaller.values(call).get("currentPage").getAsInt() : 1);
            o.add("pageInfo", info);
        }
        return StubHttpServer.Reply.json(200, o.toString());
    }

    /**
     * Puts the caller's page of pageSize rows from currentPage (from 1) under name in o, with isSuccess; returns the
     * page count, or -1 (isSuccess "N") when the caller is not signed in.
     */
    private static int page(StubHttpServer.Call call, JsonObject byCaller, JsonObject o, String name) {
        long caller = ImCaller.of(call);
        JsonObject v = ImCaller.values(call);
        if (caller == 0) {
            o.addProperty("isSuccess", "N");
            return -1;
        }
        JsonArray all = byCaller.has(String.valueOf(caller)) ? byCaller.getAsJsonArray(String.valueOf(caller))
                : new JsonArray();
        int size = Math.max(1, v.has("pageSize") ? v.get("pageSize").getAsInt() : 10);
        int page = Math.max(1, v.has("currentPage") ? v.get("currentPage").getAsInt() : 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(all.get(i));
        }
        o.addProperty("isSuccess", "Y");
        o.add(name, rows);
        return (all.size() + size - 1) / size;
    }
}

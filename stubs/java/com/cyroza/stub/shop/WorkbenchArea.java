/*
 * Stand-in shop backend, workbench settings: the workbench groups of the account, the figures of a group with
 * whether each is shown ("Y"/"N") and may be changed, and showing or hiding a figure. Works on the "bench" entry
 * of the account in stubs/data/settings.json.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WorkbenchArea implements ShopBackend.Area {

    private ShopBackend backend;

    @Override
    public void install(ShopBackend backend) {
        this.backend = backend;
        backend.routeWithToken("/app/bench/groups/", (call, user, seg) -> backend.ok(groups(user)));
        // /app/bench/groupdata/{groupId}/{token}: the token comes last here
        backend.route("/app/bench/groupdata/", call -> {
            String[] seg = ShopBackend.segments(call, "/app/bench/groupdata/");
            String user = seg.length < 2 ? null : backend.userOf(seg[1]);
            if (user == null) {
                return backend.unauthorized();
            }
            synchronized (backend) {
                return groupData(user, seg[0]);
            }
        });
        backend.routeWithToken("/app/bench/update/", (call, user, seg) -> update(user, seg[0], seg[1], seg[2]));
    }

    private JsonArray benchGroups(String user) {
        JsonObject settings = backend.userData("settings", user);
        if (!settings.has("bench")) {
            JsonObject bench = new JsonObject();
            bench.add("groups", new JsonArray());
            settings.add("bench", bench);
        }
        return settings.getAsJsonObject("bench").getAsJsonArray("groups");
    }

    private JsonObject group(String user, String groupId) {
        for (JsonElement e : benchGroups(user)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(groupId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject groups(String user) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : benchGroups(user)) {
            JsonObject g = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", g.get("id"));
            row.add("title", g.get("name"));
            row.addProperty("logo", "");
            int shown = 0;
            for (JsonElement i : g.getAsJsonArray("items")) {
                shown += i.getAsJsonObject().get("display").getAsInt();
            }
            row.addProperty("min", shown + "/" + g.getAsJsonArray("items").size());
            groups.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("groups", groups);
        return data;
    }

    /** One module with the group's figures; a group keeps at least one figure shown (that one cannot be removed). */
    private StubHttpServer.Reply groupData(String user, String groupId) {
        JsonObject g = group(user, groupId);
        if (g == null) {
            return backend.fail(500, "分组不存在");
        }
        JsonArray items = new JsonArray();
        int shown = 0;
        for (JsonElement e : g.getAsJsonArray("items")) {
            shown += e.getAsJsonObject().get("display").getAsInt();
        }
        for (JsonElement e : g.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            boolean display = item.get("display").getAsInt() == 1;
            JsonObject row = new JsonObject();
            row.add("id", item.get("id"));
            row.add("text", item.get("name"));
            row.addProperty("display", display ? "Y" : "N");
            row.addProperty("change", display && shown <= 1 ? "N" : "Y");
            items.add(row);
        }
        JsonObject module = new JsonObject();
        module.add("id", g.get("id"));
        module.add("title", g.get("name"));
        module.add("items", items);
        JsonArray modules = new JsonArray();
        modules.add(module);
        JsonObject data = new JsonObject();
        data.add("modules", modules);
        return backend.ok(data);
    }

    /** display "display" shows the figure, "none" hides it; the last shown figure of a group stays (a refusal). */
    private StubHttpServer.Reply update(String user, String groupId, String itemId, String display) {
        JsonObject g = group(user, groupId);
        if (g == null) {
            return backend.fail(500, "分组不存在");
        }
        int shown = 0;
        JsonObject target = null;
        for (JsonElement e : g.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            shown += item.get("display").getAsInt();
            if (item.get("id").getAsString().equals(itemId)) {
                target = item;
            }
        }
        boolean show = "display".equals(display);
        if (target == null) {
            return backend.fail(500, "数据项不存在");
        }
        if (!show && target.get("display").getAsInt() == 1 && shown <= 1) {
            return backend.fail(500, "每组至少显示一项数据");
        }
        target.addProperty("display", show ? 1 : 0);
        return backend.ok(true);
    }
}

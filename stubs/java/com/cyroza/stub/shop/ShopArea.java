/*
 * Stand-in shop backend, shop module: the shop profile, the staff (sub-accounts) page by page, one sub-account
 * with its roles and menu rights, editing it (name, mobile, password, roles), the user-code check and creating a
 * sub-account ("main:sub" user codes). Works on stubs/data/shopstaff.json.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ShopArea implements ShopBackend.Area {

    private ShopBackend backend;

    @Override
    public void install(ShopBackend backend) {
        this.backend = backend;
        backend.routeWithToken("/app/subAccount/showShopInfo/", (call, user, seg) ->
                backend.ok(store(user).get("shop")));
        backend.routeWithToken("/app/subAccount/showEmployee/", (call, user, seg) ->
                backend.ok(staff(user, Integer.parseInt(seg[0]))));
        backend.routeWithToken("/app/subAccount/showSubAccountInfo/", (call, user, seg) -> subAccount(user, seg[0]));
        backend.routeWithToken("/app/subAccount/toAddSubAccountInfo/", (call, user, seg) -> backend.ok(toAdd(user)));
        backend.routeWithFormToken("/app/subAccount/modifySubAccountInfo", (call, user, seg) ->
                modify(user, call.params.get("emp_id"), call.params.get("emp_name"), call.params.get("mobile"),
                        call.params.get("password"), call.params.get("online_role")));
        backend.routeWithFormToken("/app/subAccount/checkUserCode", (call, user, seg) ->
                res(find(user, "user_code", mainCode(user) + ":" + call.params.get("userCode")) == null ? 1 : 0));
        backend.routeWithFormToken("/app/subAccount/addSubAccountInfo", (call, user, seg) ->
                add(user, call.params.get("user_code"), call.params.get("emp_name"), call.params.get("mobile"),
                        call.params.get("password"), call.params.get("online_role")));
    }

    private JsonObject store(String user) {
        return backend.userData("shopstaff", user);
    }

    private JsonArray employees(String user) {
        if (!store(user).has("employees")) {
            store(user).add("employees", new JsonArray());
        }
        return store(user).getAsJsonArray("employees");
    }

    private String mainCode(String user) {
        return store(user).has("mainUserCode") ? store(user).get("mainUserCode").getAsString() : user;
    }

    private JsonObject find(String user, String key, String value) {
        for (JsonElement e : employees(user)) {
            JsonObject emp = e.getAsJsonObject();
            if (emp.has(key) && emp.get(key).getAsString().equals(value)) {
                return emp;
            }
        }
        return null;
    }

    private StubHttpServer.Reply res(int res) {
        JsonObject data = new JsonObject();
        data.addProperty("res", res);
        return backend.ok(data);
    }

    private JsonObject staff(String user, int pageNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : employees(user)) {
            JsonObject row = new JsonObject();
            row.add("emp_id", e.getAsJsonObject().get("emp_id"));
            row.add("emp_name", e.getAsJsonObject().get("emp_name"));
            rows.add(row);
        }
        JsonObject data = GoodsArea.page(rows, pageNo, "empList");
        data.add("openType", store(user).get("openType"));
        return data;
    }

    private JsonArray roles(String user, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement r : store(user).getAsJsonArray("roles")) {
            if (ids == null || ids.contains(r.getAsJsonObject().get("role_id"))) {
                out.add(r.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    private JsonObject toAdd(String user) {
        JsonObject data = new JsonObject();
        data.addProperty("main_user_code", mainCode(user));
        data.add("allRole", roles(user, null));
        return data;
    }

    private StubHttpServer.Reply subAccount(String user, String empId) {
        JsonObject emp = find(user, "emp_id", empId);
        if (emp == null) {
            return backend.fail(500, "子账号不存在");
        }
        JsonObject data = toAdd(user);
        data.add("user_code", emp.get("user_code"));
        JsonObject info = new JsonObject();
        info.add("emp_id", emp.get("emp_id"));
        info.add("emp_name", emp.get("emp_name"));
        info.add("mobile", emp.get("mobile"));
        data.add("empInfo", info);
        data.add("menu", emp.get("menu"));
        data.add("userRolelist", roles(user, emp.getAsJsonArray("roles")));
        return backend.ok(data);
    }

    /** "a, b" as the screens send it, as a JSON array of role ids (null when absent). */
    private static JsonArray roleIds(String onlineRole) {
        if (onlineRole == null) {
            return null;
        }
        JsonArray ids = new JsonArray();
        for (String id : onlineRole.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean valid(String name, String mobile) {
        return name != null && !name.trim().isEmpty() && mobile != null && mobile.matches("1\\d{10}");
    }

    private StubHttpServer.Reply modify(String user, String empId, String name, String mobile, String password,
                                        String onlineRole) {
        JsonObject emp = find(user, "emp_id", empId);
        if (emp == null || !valid(name, mobile)) {
            return backend.fail(500, "子账号信息不正确");
        }
        emp.addProperty("emp_name", name);
        emp.addProperty("mobile", mobile);
        if (password != null && !password.isEmpty()) {
            emp.addProperty("password", password);
        }
        if (onlineRole != null) {
            emp.add("roles", roleIds(onlineRole));
        }
        return res(1);
    }

    private StubHttpServer.Reply add(String user, String userCode, String name, String mobile, String password,
                                     String onlineRole) {
        if (userCode == null || find(user, "user_code", userCode) != null || !valid(name, mobile)
                || password == null || password.isEmpty()) {
            return backend.fail(500, "子账号信息不正确");
        }
        JsonObject emp = new JsonObject();
        emp.addProperty("emp_id", "E" + (90000 + employees(user).size() + 1));
        emp.addProperty("user_code", userCode);
        emp.addProperty("emp_name", name);
        emp.addProperty("mobile", mobile);
        emp.addProperty("password", password);
        JsonArray ids = roleIds(onlineRole);
        emp.add("roles", ids == null ? new JsonArray() : ids);
        JsonObject menu = new JsonObject();
        menu.addProperty("goods", 1);
        menu.addProperty("order", 1);
        emp.add("menu", menu);
        employees(user).add(emp);
        return res(1);
    }
}

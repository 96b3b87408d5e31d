/*
 * Stand-in for the merchant (shop) backend that the app's Retrofit APIs call: runs on StubHttpServer
 * (127.0.0.1), answers in the backend's wrapper {"result":{"code","message"},"data":...} and works on an
 * in-memory store seeded from stubs/data/*.json (accounts.json, shop.json, messages.json, ...).
 * Tokens are issued at login; a token it did not issue gets result code 401.
 * Core endpoints here: login, device registration, message counts, workbench, shop card, QR login.
 * Area handlers (orders, goods, ...) are classes in this folder, installed in installAreas().
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.cyroza.stub.im.ImServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ShopBackend {

    /** One area's endpoints: registers its paths with {@link #route}. */
    public interface Area {
        void install(ShopBackend backend);
    }

    /** Answers one call whose token (when the path or form carries one) the backend issued. */
    public interface Handler {
        StubHttpServer.Reply handle(StubHttpServer.Call call) throws IOException;
    }

    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final int MAX_FAILED_LOGINS = 10;
    public static final int CAPTCHA_AFTER_FAILED_LOGINS = 3;

    private static ShopBackend instance;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonElement> data = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> deviceNames = new java.util.LinkedHashMap<>();
    private final Map<String, Integer> failedLogins = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> pcLoginCodes = new HashMap<>();

    private ShopBackend() {
    }

    /** Starts the backend on the shared stand-in server (once) and returns it. */
    public static synchronized ShopBackend start() {
        if (instance == null) {
            instance = new ShopBackend();
            instance.installCore();
            instance.installAreas();
        }
        return instance;
    }

    /** Back to the seeded data: drops issued tokens, devices, codes and every change made. */
    public synchronized ShopBackend reset() {
        data.clear();
        tokens.clear();
        devices.clear();
        deviceNames.clear();
        failedLogins.clear();
        smsCodes.clear();
        captchas.clear();
        pcLoginCodes.clear();
        return this;
    }

    private void installAreas() {
        // ---- area handlers: one line per class ----
        new OrderArea().install(this);
        new PresellArea().install(this);
        new RefundArea().install(this);
        new ReturnsArea().install(this);
        new GoodsArea().install(this);
        new CouponArea().install(this);
        new AppraiseArea().install(this);
        new GoodsQuestionArea().install(this);
        new ComplaintArea().install(this);
        new MessageArea().install(this);
        new WorkbenchArea().install(this);
        new ShopArea().install(this);
        new PopImArea().install(this);
        new DeviceArea().install(this);
        // ---- end of area handlers ----
    }

    // ------------------------------------------------------------------ store

    /** The seeded data file stubs/data/{name}.json, loaded on first use and changed in memory. */
    public synchronized JsonElement data(String name) {
        JsonElement element = data.get(name);
        if (element == null) {
            File file = new File(System.getProperty("cyroza.stub.data", "stubs/data"), name + ".json");
            try {
                element = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
            }
            data.put(name, element);
        }
        return element;
    }

    /** data(name) as an object keyed by userCode, that user's entry (an empty object when absent). */
    public synchronized JsonObject userData(String name, String userCode) {
        JsonObject all = data(name).getAsJsonObject();
        if (!all.has(userCode)) {
            all.add(userCode, new JsonObject());
        }
        return all.getAsJsonObject(userCode);
    }

    public synchronized JsonObject account(String userCode) {
        for (JsonElement e : data("accounts").getAsJsonArray()) {
            if (e.getAsJsonObject().get("userCode").getAsString().equals(userCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The registered devices: device id to device name, in registration order. */
    public synchronized Map<String, String> devices() {
        return new java.util.LinkedHashMap<>(deviceNames);
    }

    /** The userCode a token was issued to, or null. */
    public synchronized String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Drops an issued token (log out): later calls with it are answered 401. */
    public synchronized void revokeToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** Issues a new login token for an account (what a successful login does). */
    public synchronized String issueToken(String userCode) {
        String token = "tk-" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, userCode);
        return token;
    }

    /** The SMS code last sent to the account's bound phone. */
    public synchronized String smsCode(String userCode) {
        return smsCodes.get(userCode);
    }

    /** The text of the captcha image last generated for the account. */
    public synchronized String captcha(String userCode) {
        return captchas.get(userCode);
    }

    /** A login QR code as a PC session would show it; a scan through loginByQRCode signs that PC in once. */
    public synchronized String newPcLoginCode() {
        String code = "pclogin-" + Long.toHexString(random.nextLong());
        pcLoginCodes.put(code, null);
        return code;
    }

    /** The userCode that signed the PC session in, or null while it waits. */
    public synchronized String pcLoginUser(String code) {
        return pcLoginCodes.get(code);
    }

    // ------------------------------------------------------------------ replies

    public StubHttpServer.Reply ok(Object payload) {
        JsonObject body = new JsonObject();
        body.add("result", result(200, "success"));
        body.add("data", payload instanceof JsonElement ? (JsonElement) payload : gson.toJsonTree(payload));
        return StubHttpServer.Reply.json(200, gson.toJson(body));
    }

    public StubHttpServer.Reply fail(int code, String message) {
        JsonObject body = new JsonObject();
        body.add("result", result(code, message));
        return StubHttpServer.Reply.json(200, gson.toJson(body));
    }

    /** A plain web page (what a shared link opens): a title and lines of text. */
    StubHttpServer.Reply page(String title, String... lines) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String line : lines) {
            html.append("<p>").append(escape(line)).append("</p>");
        }
        return new StubHttpServer.Reply(200, html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8),
                "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A path of the data ("/coupon/..." or "/img/...") as a whole link on this stand-in's host. */
    static String link(String path) {
        return path.startsWith("/") && !path.startsWith("//") ? StubHttpServer.get().address() + path : path;
    }

    /** The row with its picture path under key (when it has one) as a whole link on this stand-in's host. */
    static JsonObject linked(JsonObject row, String key) {
        if (row.has(key) && !row.get(key).isJsonNull()) {
            row.addProperty(key, link(row.get(key).getAsString()));
        }
        return row;
    }

    public StubHttpServer.Reply unauthorized() {
        return fail(401, "登录已失效，请重新登录");
    }

    private static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }

    /** The path segments after prefix: "/a/b/{x}/{y}" with prefix "/a/b/" gives [x, y]. */
    public static String[] segments(StubHttpServer.Call call, String prefix) {
        String rest = call.path.substring(prefix.length());
        while (rest.endsWith("/")) {
            rest = rest.substring(0, rest.length() - 1);
        }
        return rest.isEmpty() ? new String[0] : rest.split("/", -1);
    }

    public void route(String prefix, StubHttpServer.Handler handler) {
        StubHttpServer.get().route(prefix, handler);
    }

    /**
     * Routes a path whose first segment after prefix is the login token ("/x/{token}/...");
     * the handler gets the account's userCode and the remaining segments.
     */
    public void routeWithToken(final String prefix, final TokenHandler handler) {
        route(prefix, new StubHttpServer.Handler() {
            @Override
            public StubHttpServer.Reply handle(StubHttpServer.Call call) throws IOException {
                String[] seg = segments(call, prefix);
                String token = seg.length > 0 ? seg[0] : call.params.get("token");
                String user = userOf(token);
                if (user == null) {
                    return unauthorized();
                }
                String[] rest = new String[Math.max(0, seg.length - 1)];
                System.arraycopy(seg, Math.min(1, seg.length), rest, 0, rest.length);
                synchronized (ShopBackend.this) {
                    return handler.handle(call, user, rest);
                }
            }
        });
    }

    /** Routes a form post that carries the login token in its "token" field. */
    public void routeWithFormToken(final String path, final TokenHandler handler) {
        route(path, new StubHttpServer.Handler() {
            @Override
            public StubHttpServer.Reply handle(StubHttpServer.Call call) throws IOException {
                String user = userOf(call.params.get("token"));
                if (user == null) {
                    return unauthorized();
                }
                synchronized (ShopBackend.this) {
                    return handler.handle(call, user, segments(call, path));
                }
            }
        });
    }

    public interface TokenHandler {
        StubHttpServer.Reply handle(StubHttpServer.Call call, String userCode, String[] segments) throws IOException;
    }

    public Gson gson() {
        return gson;
    }

    /** The time of a change, as the backend stamps it ("yyyy-MM-dd HH:mm:ss"). */
    static String now() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    /** A stamp of the data ("yyyy-MM-dd HH:mm:ss") as milliseconds. */
    static long millis(String stamp) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(stamp).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(stamp, e);
        }
    }

    // ------------------------------------------------------------------ core endpoints

    private void installCore() {
        route("/img/", call -> Pictures.reply(call.path));
        route("/app/device/addDevice", call -> registerDevice(call));
        route("/app/login/doLogin", call -> login(call));
        route("/app/login/sendMessage/", call -> sendSms(segments(call, "/app/login/sendMessage/")[0]));
        route("/app/login/getPhoneNumber/", call -> phoneNumber(segments(call, "/app/login/getPhoneNumber/")[0]));
        route("/app/login/generateRandomCode/", call -> captchaImage(segments(call, "/app/login/generateRandomCode/")[0]));
        routeWithFormToken("/app/login/loginByQRCode", (call, user, seg) -> loginByQrCode(user, call.params.get("authorization")));
        routeWithToken("/app/message/countNoReadMail/", (call, user, seg) -> ok(countUnread(user, "mail")));
        routeWithToken("/app/message/countNoReadNotice/", (call, user, seg) -> ok(countUnread(user, "notice")));
        routeWithToken("/app/message/trade/countNoRead/", (call, user, seg) -> ok(countUnread(user, "trade")));
        routeWithToken("/app/message/queryDeliverNum/", (call, user, seg) -> ok(deliverNum(user)));
        routeWithFormToken("/app/merchant/stock/getStockWarnCount", (call, user, seg) -> ok(stockWarnCount(user)));
        routeWithToken("/app/message/getPrompt/", (call, user, seg) -> ok(userData("shop", user).get("prompt")));
        routeWithToken("/app/bench/displaydata/", (call, user, seg) -> ok(workbench(user)));
        routeWithToken("/app/bench/showRemind/", (call, user, seg) -> ok(reminds(user)));
        routeWithToken("/app/subAccount/showShopInfoForShow/", (call, user, seg) -> ok(userData("shop", user).get("card")));
        route("/popapp/loginbypop", call -> imUnread(call));
        route("/popapp/imdesk", call -> imDesk(call.params.get("token")));
    }

    private synchronized StubHttpServer.Reply registerDevice(StubHttpServer.Call call) {
        String hardware = call.params.get("version");
        String deviceNo = call.params.get("deviceNo");
        String key = hardware != null && !hardware.isEmpty() ? hardware : deviceNo;
        if (key == null || key.isEmpty()) {
            return fail(400, "缺少设备号");
        }
        String deviceId = devices.get(key);
        if (deviceId == null) {
            deviceId = hardware != null && !hardware.isEmpty() ? hardware : "dev-" + (devices.size() + 1);
            devices.put(key, deviceId);
        }
        String name = call.params.get("deviceName");
        deviceNames.put(deviceId, name == null ? "" : name);
        JsonObject payload = new JsonObject();
        payload.addProperty("deviceId", deviceId);
        return ok(payload);
    }

    /**
     * Login: the account must exist and not be locked; accounts whose code does not start with "gmpop" need the SMS
     * code last sent to them; after 3 failures a captcha is asked for (type -3, then -7 when wrong); 10 failures lock
     * the account (type -9). The password and sign arrive RSA-encrypted with the app's public key, which this
     * stand-in cannot decrypt (it holds no private key), so they are not checked.
     */
    private synchronized StubHttpServer.Reply login(StubHttpServer.Call call) {
        String userCode = call.params.get("userCode");
        JsonObject account = userCode == null ? null : account(userCode);
        JsonObject payload = new JsonObject();
        if (account == null) {
            return loginResult(payload, -4, "用户名或密码错误");
        }
        int failed = failedLogins.getOrDefault(userCode, 0);
        if (failed >= MAX_FAILED_LOGINS) {
            return loginResult(payload, -9, "登录错误10次，账号被锁定20分钟");
        }
        if (failed >= CAPTCHA_AFTER_FAILED_LOGINS) {
            String verifyCode = call.params.get("verifyCode");
            if (verifyCode == null || verifyCode.isEmpty()) {
                return loginResult(payload, -3, "请输入验证码");
            }
            if (!verifyCode.equalsIgnoreCase(captchas.get(userCode))) {
                failedLogins.put(userCode, failed + 1);
                return loginResult(payload, -7, "验证码错误");
            }
        }
        if (!userCode.startsWith("gmpop")) {
            String sms = call.params.get("messageVerifyCode");
            if (sms == null || !sms.equals(smsCodes.get(userCode))) {
                failedLogins.put(userCode, failed + 1);
                return loginResult(payload, -5, "短信验证码错误");
            }
            smsCodes.remove(userCode);
        }
        failedLogins.remove(userCode);
        captchas.remove(userCode);
        DeviceArea.signIn(this, userCode, call.params.get("deviceId"));
        payload.addProperty("token", issueToken(userCode));
        payload.addProperty("userId", account.get("userId").getAsString());
        payload.addProperty("imId", account.get("imId").getAsString());
        payload.addProperty("imToken", com.cyroza.stub.im.ImServer.issueToken(account.get("imId").getAsLong()));
        return loginResult(payload, 0, "登录成功");
    }

    private StubHttpServer.Reply loginResult(JsonObject payload, int type, String message) {
        payload.addProperty("type", type);
        payload.addProperty("message", message);
        return ok(payload);
    }

    private synchronized StubHttpServer.Reply sendSms(String userCode) {
        JsonObject account = account(userCode);
        if (account == null || !account.has("phone")) {
            return fail(500, "账号未绑定手机");
        }
        smsCodes.put(userCode, String.format("%06d", random.nextInt(1000000)));
        return ok(new JsonObject());
    }

    /** The bound phone, masked as the login screen shows it. */
    private synchronized StubHttpServer.Reply phoneNumber(String userCode) {
        JsonObject account = account(userCode);
        JsonObject payload = new JsonObject();
        if (account != null && account.has("phone")) {
            String phone = account.get("phone").getAsString();
            payload.addProperty("phone", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        }
        return ok(payload);
    }

    private StubHttpServer.Reply captchaImage(String userCode) throws IOException {
        String text;
        synchronized (this) {
            text = Integer.toString(1000 + random.nextInt(9000));
            captchas.put(userCode, text);
        }
        return new StubHttpServer.Reply(200, Captcha.png(text), "image/png");
    }

    private StubHttpServer.Reply loginByQrCode(String userCode, String code) {
        JsonObject payload = new JsonObject();
        if (code == null || !pcLoginCodes.containsKey(code) || pcLoginCodes.get(code) != null) {
            payload.addProperty("type", -1);
            payload.addProperty("message", "二维码已失效，请刷新后重试");
        } else {
            pcLoginCodes.put(code, userCode);
            payload.addProperty("type", 0);
            payload.addProperty("message", "PC端登录成功");
        }
        return ok(payload);
    }

    /** How many of the user's messages of a kind ("mail", "notice", "trade") are unread. */
    public synchronized int countUnread(String userCode, String kind) {
        JsonObject messages = userData("messages", userCode);
        int unread = 0;
        if (messages.has(kind)) {
            for (JsonElement e : messages.getAsJsonArray(kind)) {
                if (!e.getAsJsonObject().get("read").getAsBoolean()) {
                    unread++;
                }
            }
        }
        return unread;
    }

    /** The paid orders still waiting to ship past their shipping deadline (the message tab's 超时未发货提醒). */
    private JsonObject deliverNum(String userCode) {
        JsonObject payload = new JsonObject();
        payload.addProperty("deliberNum", OrderArea.overdue(this, userCode));
        return payload;
    }

    /** The goods at or below their stock warning line (the message tab's 库存预警). */
    private JsonObject stockWarnCount(String userCode) {
        JsonObject payload = new JsonObject();
        payload.addProperty("data", GoodsArea.warnCount(this, userCode));
        return payload;
    }

    /**
     * The workbench figures: the day's survey and the menu rights from shop.json; the pending tiles counted from the
     * orders (paid, waiting to ship; cancels waiting), returns (waiting for review; waiting for receipt) and goods
     * (at or below their warning line); the unread mail count as "messages".
     */
    private JsonObject workbench(String userCode) {
        JsonObject bench = userData("shop", userCode).getAsJsonObject("bench").deepCopy();
        JsonObject count = new JsonObject();
        count.addProperty("pr", String.valueOf(OrderArea.count(this, userCode, "PR_PP")));
        count.addProperty("cws", String.valueOf(OrderArea.count(this, userCode, "CWS_CWC")));
        count.addProperty("rsc", String.valueOf(ReturnsArea.count(this, userCode, "RSC")));
        count.addProperty("rwa", String.valueOf(ReturnsArea.count(this, userCode, "RWA")));
        count.addProperty("stock", String.valueOf(GoodsArea.warnCount(this, userCode)));
        bench.add("count", count);
        bench.addProperty("shopName", account(userCode).get("shopName").getAsString());
        bench.addProperty("messages", String.valueOf(countUnread(userCode, "mail")));
        return bench;
    }

    /** The reminder of orders soon past their shipping deadline (the list's 即将超时 tab), when there are any. */
    private JsonObject reminds(String userCode) {
        JsonObject payload = new JsonObject();
        JsonArray reminds = new JsonArray();
        int soon = OrderArea.count(this, userCode, "EXWARN");
        if (soon > 0) {
            reminds.add("您有_" + soon + "_个订单即将超时，请尽快发货");
        }
        payload.add("reminds", reminds);
        return payload;
    }

    /** The IM host's unread-count call: {rescode, data:{unread, url}}, counted from what the IM stand-in keeps unread for the user. */
    private synchronized StubHttpServer.Reply imUnread(StubHttpServer.Call call) {
        JsonObject request = call.body == null || call.body.isEmpty() ? new JsonObject()
                : JsonParser.parseString(call.body).getAsJsonObject();
        String user = userOf(request.has("token") ? request.get("token").getAsString() : null);
        JsonObject reply = new JsonObject();
        if (user == null) {
            reply.addProperty("rescode", "401");
            reply.addProperty("msg", "登录已失效");
        } else {
            JsonObject payload = new JsonObject();
            payload.addProperty("unread", ImServer.start().unread(account(user).get("imId").getAsLong()));
            payload.addProperty("show", 1);
            payload.addProperty("url", System.getProperty("cyroza.server") + "/popapp/imdesk?token=" + request.get("token").getAsString());
            reply.addProperty("rescode", "200");
            reply.add("data", payload);
        }
        return StubHttpServer.Reply.json(200, gson.toJson(reply));
    }

    /** The page the IM count links to: the user's unread IM message count. */
    private synchronized StubHttpServer.Reply imDesk(String token) {
        String user = userOf(token);
        if (user == null) {
            return unauthorized();
        }
        String page = "<html><head><meta charset=\"utf-8\"><title>客服消息</title></head><body><h1>客服消息</h1><p>未读消息 "
                + ImServer.start().unread(account(user).get("imId").getAsLong()) + " 条</p></body></html>";
        return new StubHttpServer.Reply(200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}

/*
 * Stand-in shop backend, signed-in devices: the phones and the computer the account is signed in on, from the
 * account's "phones" (latest first) and "pc" entries in stubs/data/settings.json; a login from a registered device
 * puts that device first, with its name and the time. The latest phone is the current one, the others are listed
 * below it. Also the app's latest version per system ("versions" in settings.json, 1 Android, 2 iOS), the Android
 * package's download (a placeholder archive naming that version, not an installable app) and log out (the token is
 * revoked).
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DeviceArea implements ShopBackend.Area {

    @Override
    public void install(ShopBackend backend) {
        backend.routeWithToken("/app/device/queryDeviceList/", (call, user, seg) -> backend.ok(devices(backend, user)));
        backend.route("/app/version/lastVersion/", call -> {
            JsonObject versions = backend.data("settings").getAsJsonObject().getAsJsonObject("versions");
            String os = ShopBackend.segments(call, "/app/version/lastVersion/")[0];
            return versions.has(os) ? backend.ok(versions.get(os)) : backend.fail(404, "no version for " + os);
        });
        backend.route("/download/apk", call -> apk(backend.data("settings").getAsJsonObject().getAsJsonObject("versions")
                .getAsJsonObject("1")));
        backend.routeWithToken("/app/login/logout/", (call, user, seg) -> {
            backend.revokeToken(ShopBackend.segments(call, "/app/login/logout/")[0]);
            return backend.ok(new JsonObject());
        });
    }

    /** A login from a device that registered (addDevice): it becomes the account's latest phone. */
    static void signIn(ShopBackend backend, String user, String deviceId) {
        String name = deviceId == null ? null : backend.devices().get(deviceId);
        if (name == null) {
            return;
        }
        JsonObject settings = backend.userData("settings", user);
        JsonArray phones = new JsonArray();
        JsonObject phone = new JsonObject();
        phone.addProperty("deviceName", name);
        phone.addProperty("loginTime", ShopBackend.now());
        phone.addProperty("registeredId", deviceId);
        phones.add(phone);
        if (settings.has("phones")) {
            for (JsonElement e : settings.getAsJsonArray("phones")) {
                JsonElement earlier = e.getAsJsonObject().get("registeredId");
                if (earlier == null || !earlier.getAsString().equals(deviceId)) {
                    phones.add(e);
                }
            }
        }
        settings.add("phones", phones);
    }

    private static JsonObject devices(ShopBackend backend, String user) {
        JsonObject settings = backend.userData("settings", user);
        JsonObject data = new JsonObject();
        JsonArray others = new JsonArray();
        int id = 1;
        if (settings.has("phones")) {
            for (JsonElement e : settings.getAsJsonArray("phones")) {
                JsonObject phone = device(e.getAsJsonObject(), id++);
                if (!data.has("current")) {
                    data.add("current", phone);
                } else {
                    others.add(phone);
                }
            }
        }
        data.add("list", others);
        if (settings.has("pc")) {
            data.add("pc", device(settings.getAsJsonObject("pc"), id));
        }
        return data;
    }

    private static StubHttpServer.Reply apk(JsonObject version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((version.get("versionName").getAsString() + " (" + version.get("version").getAsString() + ")\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new StubHttpServer.Reply(200, bytes.toByteArray(), "application/vnd.android.package-archive");
    }

    private static JsonObject device(JsonObject seed, int id) {
        JsonObject device = seed.deepCopy();
        device.remove("registeredId");
        device.addProperty("deviceId", id);
        return device;
    }
}

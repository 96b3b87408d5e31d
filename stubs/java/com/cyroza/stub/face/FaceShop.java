/*
 * Stand-in (im-chat2) for the face shop's server: the page of face packs (GET <social api>/ext/social/emoticons,
 * pageNum/pageSize) read from stubs/data/faces.json, and per pack under /faces/<id>/: the zip the app unpacks
 * (a folder entry package<id>/, then 1.png .. n.png in it, one picture per face), config.json with the faces' names in that order, and
 * the logo, banner and detail pictures; /faces/custom/<md5>.png stand for the uploaded custom expressions.
 * Pictures are drawn on request: a square in a colour taken from the path, with its name written on it.
 */
package com.cyroza.stub.face;

import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class FaceShop {

    private static FaceShop instance;
    private final JsonArray packs;
    private final String base;

    private FaceShop(StubHttpServer http) throws IOException {
        File file = new File(System.getProperty("cyroza.stub.data", "stubs/data"), "faces.json");
        packs = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        base = "http://127.0.0.1:" + http.port() + "/faces/";
        http.route("/api/ext/social/emoticons", this::list);
        http.route("/faces/", this::file);
    }

    /** Registers the paths on the shared HTTP server once; later calls return the running shop. */
    public static synchronized FaceShop start() {
        if (instance == null) {
            try {
                instance = new FaceShop(StubHttpServer.get());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private JsonObject pack(String id) {
        for (JsonElement e : packs) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private StubHttpServer.Reply list(StubHttpServer.Call call) {
        int pageNum = Math.max(1, parse(call.params.get("pageNum"), 1));
        int pageSize = Math.max(1, parse(call.params.get("pageSize"), 20));
        JsonArray page = new JsonArray();
        for (int i = (int) Math.min((long) (pageNum - 1) * pageSize, packs.size()); i < packs.size() && page.size() < pageSize; i++) {
            JsonObject p = packs.get(i).getAsJsonObject();
            String id = p.get("id").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", p.get("name").getAsString());
            o.addProperty("description", p.get("description").getAsString());
            o.addProperty("logoUrl", base + id + "/logo.png");
            o.addProperty("bannerUrl", base + id + "/banner.png");
            o.addProperty("detailUrl", base + id + "/detail.png");
            o.addProperty("packageUrl", base + id + "/package.zip");
            o.addProperty("configUrl", base + id + "/config.json");
            page.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", packs.size());
        data.add("data", page);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "");
        o.add("data", data);
        return StubHttpServer.Reply.json(200, o.toString());
    }

    private StubHttpServer.Reply file(StubHttpServer.Call call) throws IOException {
        String[] parts = call.path.substring("/faces/".length()).split("/");
        if (parts.length == 2 && parts[0].equals("custom")) {
            return new StubHttpServer.Reply(200, picture(call.path, parts[1]), "image/png");
        }
        JsonObject p = parts.length == 2 ? pack(parts[0]) : null;
        if (p == null) {
            return StubHttpServer.Reply.json(404, "{}");
        }
        JsonArray names = p.getAsJsonArray("names");
        switch (parts[1]) {
            case "config.json":
                JsonObject o = new JsonObject();
                o.add("names", names);
                return StubHttpServer.Reply.json(200, o.toString());
            case "package.zip":
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("package" + parts[0] + "/"));
                    zip.closeEntry();
                    for (int i = 0; i < names.size(); i++) {
                        zip.putNextEntry(new ZipEntry("package" + parts[0] + "/" + (i + 1) + ".png"));
                        zip.write(picture(call.path + i, names.get(i).getAsString()));
                        zip.closeEntry();
                    }
                }
                return new StubHttpServer.Reply(200, bytes.toByteArray(), "application/zip");
            default:
                return new StubHttpServer.Reply(200, picture(call.path, parts[1]), "image/png");
        }
    }

    private static byte[] picture(String key, String label) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.35f, 0.95f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 14));
        g.drawString(label, 6, 54);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Math.min(Integer.MAX_VALUE, Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

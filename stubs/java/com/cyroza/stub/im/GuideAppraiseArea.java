/*
 * Stand-in (im-cs) for the video shopping guide's rating service that appraise/service/VguAppraiseService calls:
 * product/guide/getAppraiseTag.jsp (the rating form, POST with the video or consult id, or GET for a consult) and
 * product/guide/commitAppraiseTag.jsp (a rating). The grades and their tags come from
 * stubs/data/guide_appraise_grades.json; it remembers which sessions are rated and refuses a second rating, a grade
 * it does not know, and a grade below "5" without one of its tags.
 * Also the customer-service rating of a consultation that customerservice/appraise/service/CustomerServiceAppraiseService
 * calls (mobile/product/details/getGroupChatAppraise.jsp, saveGroupChatAppraise.jsp): the same grades as service and
 * store ratings, and whether the problem was solved; a consultation is rated once, then shows the rating given.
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
import java.util.List;
import java.util.Map;

public final class GuideAppraiseArea {

    private static GuideAppraiseArea instance;

    private final JsonArray grades;
    /** Rated sessions (video or consult id) -> the grade given. */
    private final Map<String, String> rated = new HashMap<>();
    /** Rated consultations (customer service) -> the saved rating's fields and the rater's name. */
    private final Map<String, JsonObject> consults = new HashMap<>();
    private static final String[][] PROBLEM_TYPES = {{"1", "已解决"}, {"2", "未解决"}};

    private GuideAppraiseArea(StubHttpServer http) {
        File file = new File(System.getProperty("cyroza.stub.data", "stubs/data"), "guide_appraise_grades.json");
        try {
            grades = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.route("/product/guide/getAppraiseTag.jsp", this::form);
        http.route("/product/guide/commitAppraiseTag.jsp", this::commit);
        http.route("/mobile/product/details/getGroupChatAppraise.jsp", this::consultForm);
        http.route("/mobile/product/details/saveGroupChatAppraise.jsp", this::consultSave);
    }

    /** Registers the paths on the shared HTTP server once; later calls return the running area. */
    public static synchronized GuideAppraiseArea start() {
        if (instance == null) {
            instance = new GuideAppraiseArea(StubHttpServer.get());
        }
        return instance;
    }

    public synchronized GuideAppraiseArea reset() {
        rated.clear();
        consults.clear();
        return this;
    }

    /** The grade given to the session, or null while it is not rated. */
    public synchronized String gradeOf(String session) {
        return rated.get(session);
    }

    /** The consultation's saved rating (serviceScore, problemType, content, ...), or null while it is not rated. */
    public synchronized JsonObject consultRating(String consultId) {
        return consults.get(consultId);
    }

    private static String session(JsonObject v) {
        String video = ImCaller.str(v, "videoId");
        return video.isEmpty() ? ImCaller.str(v, "consultId") : video;
    }

    private synchronized StubHttpServer.Reply form(StubHttpServer.Call call) {
        String session = session(ImCaller.values(call));
        JsonObject o = new JsonObject();
        o.addProperty("appraiseStatus", !session.isEmpty() && rated.containsKey(session) ? "1" : "0");
        JsonArray list = new JsonArray();
        for (JsonElement e : grades) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("statuesFlag", 0);
            list.add(g);
        }
        o.add("appraiseList", list);
        return StubHttpServer.Reply.json(200, o.toString());
    }

    private synchronized StubHttpServer.Reply commit(StubHttpServer.Call call) {
        JsonObject v = ImCaller.values(call);
        String code = ImCaller.str(v, "appriseCode");
        List<String> tags = ImCaller.formValues(call, "selectTags");
        JsonObject grade = null;
        for (JsonElement e : grades) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                grade = e.getAsJsonObject();
            }
        }
        String session = session(v);
        String fail = null;
        if (grade == null) {
            fail = "请选择评价等级";
        } else if (!"5".equals(code) && tags.isEmpty()) {
            fail = "请选择评价标签";
        } else if (session.isEmpty()) {
            fail = "评价对象不存在";
        } else if (rated.containsKey(session)) {
            fail = "你已经评价过";
        } else {
            for (String tag : tags) {
                boolean known = false;
                for (JsonElement t : grade.getAsJsonArray("tags")) {
                    known |= t.getAsString().equals(tag);
                }
                if (!known) {
                    fail = "评价标签无效";
                }
            }
        }
        JsonObject o = new JsonObject();
        if (fail != null) {
            o.addProperty("isSuccess", "N");
            o.addProperty("failReason", fail);
        } else {
            rated.put(session, code);
            o.addProperty("isSuccess", "Y");
        }
        return StubHttpServer.Reply.json(200, o.toString());
    }

    /** The grades as rating sections ({code, label, tagList}); only the given code when score is set. */
    private JsonArray sections(String score) {
        JsonArray list = new JsonArray();
        for (JsonElement e : grades) {
            JsonObject g = e.getAsJsonObject();
            if (score != null && !g.get("code").getAsString().equals(score)) {
                continue;
            }
            JsonObject s = new JsonObject();
            s.add("code", g.get("code"));
            s.add("label", g.get("name"));
            JsonArray tags = new JsonArray();
            int i = 0;
            for (JsonElement t : g.getAsJsonArray("tags")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("code", g.get("code").getAsString() + "-" + (++i));
                tag.add("label", t);
                tag.addProperty("selected", "N");
                tags.add(tag);
            }
            s.add("tagList", tags);
            list.add(s);
        }
        return list;
    }

    private synchronized StubHttpServer.Reply consultForm(StubHttpServer.Call call) {
        JsonObject saved = consults.get(ImCaller.str(ImCaller.values(call), "consultId"));
        JsonObject info = new JsonObject();
        info.addProperty("appraiseStatus", saved == null ? "0" : "1");
        info.add("serviceAppraises", sections(saved == null ? null : ImCaller.str(saved, "serviceScore")));
        if (saved == null || "1".equals(ImCaller.str(saved, "storeFlag"))) {
            info.add("storeAppraises", sections(saved == null ? null : ImCaller.str(saved, "storeScore")));
        }
        JsonArray problems = new JsonArray();
        for (String[] p : PROBLEM_TYPES) {
            if (saved == null || p[0].equals(ImCaller.str(saved, "problemType"))) {
                JsonObject o = new JsonObject();
                o.addProperty("code", p[0]);
                o.addProperty("label", p[1]);
                problems.add(o);
            }
        }
        info.add("problemTypes", problems);
        if (saved != null) {
            info.add("appraiseUserName", saved.get("appraiseUserName"));
            info.add("content", saved.get("content"));
        }
        JsonObject o = new JsonObject();
        o.add("dataInfo", info);
        return StubHttpServer.Reply.json(200, o.toString());
    }

    private synchronized StubHttpServer.Reply consultSave(StubHttpServer.Call call) {
        JsonObject v = ImCaller.values(call);
        String consultId = ImCaller.str(v, "consultId");
        String fail = null;
        if (consultId.isEmpty()) {
            fail = "评价对象不存在";
        } else if (consults.containsKey(consultId)) {
            fail = "你已经评价过";
        } else if (sections(ImCaller.str(v, "serviceScore")).size() == 0) {
            fail = "请对本次服务进行评价";
        } else if ("1".equals(ImCaller.str(v, "storeFlag")) && sections(ImCaller.str(v, "storeScore")).size() == 0) {
            fail = "请对到店服务进行评价";
        }
        JsonObject info = new JsonObject();
        if (fail != null) {
            info.addProperty("resCode", "N");
            info.addProperty("resMsg", fail);
        } else {
            long caller = ImCaller.of(call);
            v.addProperty("appraiseUserName", caller == 0 ? "" : ImCaller.nickname(caller));
            consults.put(consultId, v);
            info.addProperty("resCode", "Y");
        }
        JsonObject o = new JsonObject();
        o.add("dataInfo", info);
        return StubHttpServer.Reply.json(200, o.toString());
    }
}

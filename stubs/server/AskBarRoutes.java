package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.LocalServer.data;

/**
 * The ask bar (问答+, shared/api.md E22-E30), from data/features_askbars.json and
 * data/features_questions.json; follows are kept per user in features_askbar_follows, questions
 * asked are added to the questions.
 */
public class AskBarRoutes {
    static final int PAGE = 10;

    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("getAskBarPlusList", AskBarRoutes::list);
        routes.put("getAskBarPlusDetail", AskBarRoutes::detail);
        routes.put("getAskPlusQuestionList", AskBarRoutes::questions);
        routes.put("getAskBarPlusQuestionDetail", AskBarRoutes::question);
        routes.put("submitAskBarPlusFollow", AskBarRoutes::follow);
        routes.put("addAskBarPlusQuestion", AskBarRoutes::ask);
        routes.put("submitAskPlusQuestionEvent", AskBarRoutes::praise);
        routes.put("getMyAskPlusQuestionList", AskBarRoutes::myQuestions);
        routes.put("getMyAskBarPlusFollows", AskBarRoutes::myFollows);
    }

    static JsonArray bars() throws Exception {
        return data.array("features_askbars");
    }

    static boolean follows(String uid, String aid) throws Exception {
        for (JsonElement f : Pages.where(data.array("features_askbar_follows"), "uid", uid)) {
            if (f.getAsJsonObject().get("aid").getAsString().equals(aid)) return true;
        }
        return false;
    }

    /** The ask bar as uid sees it (isFollow). */
    static JsonObject bar(JsonElement element, String uid) throws Exception {
        JsonObject bar = element.getAsJsonObject().deepCopy();
        bar.addProperty("isFollow", follows(uid, bar.get("aid").getAsString()) ? 1 : 0);
        return bar;
    }

    static JsonObject wrap(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** {list}: 10 ask bars after lastID (newest first). */
    static JsonObject list(LocalServer.Request request) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonElement e : Pages.afterCursor(Pages.newestFirst(bars(), "aid"), "aid", request.intParam("lastID", 0),
                request.intParam("rowNumber", 0), PAGE)) {
            list.add(bar(e, request.param("uid", "")));
        }
        return wrap(list);
    }

    /** {model}: one ask bar. */
    static JsonObject detail(LocalServer.Request request) throws Exception {
        JsonObject bar = Pages.find(bars(), "aid", request.param("aid", "0"));
        JsonObject answer = new JsonObject();
        if (bar != null) answer.add("model", bar(bar, request.param("uid", "")));
        return answer;
    }

    /** The published questions of ask bar askID, newest first, page pageNum. */
    static JsonObject questions(LocalServer.Request request) throws Exception {
        JsonArray published = new JsonArray();
        for (JsonElement q : Pages.where(data.array("features_questions"), "askbarID", request.param("askID", "0"))) {
            if (q.getAsJsonObject().get("askStatus").getAsInt() == 1) published.add(q);
        }
        return wrap(Pages.page(Pages.newestFirst(published, "qid"), request.intParam("pageNum", 0), PAGE));
    }

    /** One question, flat. */
    static JsonObject question(LocalServer.Request request) throws Exception {
        JsonObject q = Pages.find(data.array("features_questions"), "qid", request.param("qid", "0"));
        return q != null ? q : Routes.result(false, "no question");
    }

    /** type 1 follows, 0 unfollows: {success, msg, aid, interestCount}. */
    static JsonObject follow(LocalServer.Request request) throws Exception {
        String uid = request.param("uid", "");
        String aid = request.param("aid", "0");
        JsonObject bar = Pages.find(bars(), "aid", aid);
        if (bar == null || uid.isEmpty()) {
            return Routes.result(false, "关注失败");
        }
        boolean follow = "1".equals(request.param("type", "1"));
        JsonArray all = data.array("features_askbar_follows");
        if (follow && !follows(uid, aid)) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("aid", aid);
            all.add(f);
            Pages.add(bar, "interestCount", 1);
        } else if (!follow) {
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject f = all.get(i).getAsJsonObject();
                if (f.get("uid").getAsString().equals(uid) && f.get("aid").getAsString().equals(aid)) {
                    all.remove(i);
                    Pages.add(bar, "interestCount", -1);
                }
            }
        }
        JsonObject answer = Routes.result(true, follow ? "关注成功" : "取消关注成功");
        answer.addProperty("aid", aid);
        answer.addProperty("interestCount", bar.get("interestCount").getAsInt());
        return answer;
    }

    /** A question asked is published at once: {success, questionStatus:1}. */
    static JsonObject ask(LocalServer.Request request) throws Exception {
        JsonObject bar = Pages.find(bars(), "aid", request.param("aid", "0"));
        String content = request.param("content", "");
        if (bar == null || content.isEmpty()) {
            return Routes.result(false, "提问失败");
        }
        JsonArray all = data.array("features_questions");
        JsonObject user = Pages.find(data.array("features_users"), "uid", request.param("uid", "-1"));
        JsonObject q = new JsonObject();
        q.addProperty("qid", Pages.nextId(all, "qid"));
        q.addProperty("askbarID", bar.get("aid").getAsInt());
        q.addProperty("uid", request.intParam("uid", 0));
        q.addProperty("sid", request.param("sid", ""));
        q.addProperty("content", content);
        q.addProperty("askUserName", user == null ? "" : user.get("nickName").getAsString());
        q.addProperty("askFaceUrl", user == null ? "" : user.get("faceUrl").getAsString());
        q.addProperty("createTime", Pages.now());
        q.addProperty("answerID", bar.get("authorID").getAsInt());
        q.addProperty("answerContent", "");
        q.addProperty("answerName", "");
        q.addProperty("answerFaceUrl", "");
        q.addProperty("answerTime", "");
        q.addProperty("praiseCount", 0);
        q.addProperty("askStatus", 1);
        q.addProperty("orderID", q.get("qid").getAsInt());
        q.addProperty("imgUrl", bar.get("imgUrl").getAsString());
        all.add(q);
        Pages.add(bar, "askCount", 1);
        JsonObject answer = Routes.result(true, "");
        answer.addProperty("questionStatus", 1);
        return answer;
    }

    /** {praiseCount, qid}. */
    static JsonObject praise(LocalServer.Request request) throws Exception {
        JsonObject q = Pages.find(data.array("features_questions"), "qid", request.param("qid", "0"));
        if (q == null) return Routes.result(false, "no question");
        JsonObject answer = new JsonObject();
        answer.addProperty("praiseCount", Pages.add(q, "praiseCount", 1));
        answer.addProperty("qid", q.get("qid").getAsInt());
        return answer;
    }

    /** The user's questions with their ask bar's title and picture, page pageNum. */
    static JsonObject myQuestions(LocalServer.Request request) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonElement e : Pages.page(Pages.newestFirst(Pages.where(data.array("features_questions"), "uid",
                request.param("uid", "-1")), "qid"), request.intParam("pageNum", 0), PAGE)) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            JsonObject bar = Pages.find(bars(), "aid", q.get("askbarID").getAsString());
            q.addProperty("askbarTitle", bar == null ? "" : bar.get("title").getAsString());
            q.addProperty("askbarTopImg", bar == null ? "" : bar.get("imgUrl").getAsString());
            list.add(q);
        }
        return wrap(list);
    }

    /** The ask bars the user follows, page pageNum. */
    static JsonObject myFollows(LocalServer.Request request) throws Exception {
        String uid = request.param("uid", "-1");
        JsonArray followed = new JsonArray();
        for (JsonElement e : Pages.newestFirst(bars(), "aid")) {
            if (follows(uid, e.getAsJsonObject().get("aid").getAsString())) followed.add(bar(e, uid));
        }
        return wrap(Pages.page(followed, request.intParam("pageNum", 0), PAGE));
    }
}

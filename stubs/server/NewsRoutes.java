package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static server.LocalServer.data;

/**
 * Articles, search, specials, lives, article events, subscriptions and news tips (shared/api.md
 * sections 2, 3, 4 (event) and 11), from data/features_articles.json and data/features_lives.json;
 * article scripts and pictures are files under data/www/news.
 */
public class NewsRoutes {
    /** Articles per getArticles page; the app asks for more when a page holds 10 or more. */
    static final int PAGE = 20;

    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("getArticles", NewsRoutes::articles);
        routes.put("searchAll", NewsRoutes::search);
        routes.put("getSubColumns", NewsRoutes::subColumns);
        routes.put("getSunColumnsX", NewsRoutes::classifiedColumns);
        routes.put("getArticle", request -> article(request.intParam("aid", 0)));
        routes.put("getOSSArticle", NewsRoutes::script);
        routes.put("getArticleStat", NewsRoutes::stat);
        routes.put("getLiveList", NewsRoutes::lives);
        routes.put("event", NewsRoutes::event);
        routes.put("subscribe/getMySubscribe", NewsRoutes::mySubscribe);
        routes.put("subscribe/getRecSubColumns", NewsRoutes::recommendedColumns);
        routes.put("submitBaoliao", NewsRoutes::submitTip);
    }

    /** The articles of a column, newest first. */
    static JsonArray columnArticles(int cid) throws Exception {
        return Pages.newestFirst(Pages.where(data.array("features_articles"), "columnID", String.valueOf(cid)), "fileID");
    }

    /** {list, adv}; with isRec=true the recommend shape {colList:{list, adv, success}, bigList:{list}}. */
    static JsonObject articles(LocalServer.Request request) throws Exception {
        int cid = request.intParam("cid", 0);
        int lastFileID = request.intParam("lastFileID", 0);
        JsonArray page = Pages.afterCursor(columnArticles(cid), "fileID", lastFileID, request.intParam("rowNumber", 0), PAGE);
        JsonObject answer = new JsonObject();
        answer.add("list", page);
        // the column's ads (data/j_home_ads.json) come with its first page
        answer.add("adv", lastFileID == 0 ? Pages.where(data.array("j_home_ads"), "columnID", String.valueOf(cid)) : new JsonArray());
        if (!"true".equals(request.param("isRec", ""))) {
            return answer;
        }
        answer.addProperty("success", true);
        JsonObject rec = new JsonObject();
        rec.add("colList", answer);
        JsonObject big = new JsonObject();
        big.add("list", new JsonArray());
        rec.add("bigList", big);
        return rec;
    }

    /** {list}: the articles whose title holds the keyword, 20 from offset rowNumber. */
    static JsonObject search(LocalServer.Request request) throws Exception {
        String keyword = request.param("keyword", "").trim();
        JsonArray found = new JsonArray();
        for (JsonElement article : Pages.newestFirst(data.array("features_articles"), "fileID")) {
            if (!keyword.isEmpty() && article.getAsJsonObject().get("title").getAsString().contains(keyword)) {
                found.add(article);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", Pages.afterCursor(found, "fileID", 0, request.intParam("rowNumber", 0), 20));
        return answer;
    }

    /** A special: {column, list:[{column:{columnID, columnName}, list:[articles]}]}, one section per child column. */
    static JsonObject subColumns(LocalServer.Request request) throws Exception {
        int cid = request.intParam("cid", 0);
        JsonArray sections = new JsonArray();
        for (JsonElement child : Routes.columns(request).getAsJsonArray("columns")) {
            JsonObject column = child.getAsJsonObject();
            JsonObject head = new JsonObject();
            head.add("columnID", column.get("columnID"));
            head.add("columnName", column.get("columnName"));
            JsonObject section = new JsonObject();
            section.add("column", head);
            section.add("list", columnArticles(column.get("columnID").getAsInt()));
            sections.add(section);
        }
        JsonObject answer = new JsonObject();
        answer.add("column", Routes.column(cid));
        answer.add("list", sections);
        return answer;
    }

    /** {column, columns}, each child with its own children under "columns". */
    static JsonObject classifiedColumns(LocalServer.Request request) throws Exception {
        JsonObject answer = Routes.columns(request);
        JsonArray children = new JsonArray();
        for (JsonElement child : answer.getAsJsonArray("columns")) {
            JsonObject column = child.getAsJsonObject().deepCopy();
            column.add("columns", childColumns(column.get("columnID").getAsInt()));
            children.add(column);
        }
        answer.add("columns", children);
        return answer;
    }

    static JsonArray childColumns(int cid) throws Exception {
        return Pages.where(data.array("columns"), "parentID", String.valueOf(cid));
    }

    /** The article with its images and the ads of its page (none): image sets and the simple detail read it. */
    static JsonObject article(int aid) throws Exception {
        JsonObject article = Pages.find(data.array("features_articles"), "fileID", String.valueOf(aid));
        if (article == null) {
            return Routes.result(false, "no article " + aid);
        }
        JsonObject answer = article.deepCopy();
        answer.add("adv", new JsonArray());
        return answer;
    }

    /** The article script ("var gArticleJson = {...}") of www/news/AID.js. */
    static String script(LocalServer.Request request) throws Exception {
        Path file = data.file("/news/" + request.intParam("aid", 0) + ".js");
        if (file == null) {
            return LocalServer.GSON.toJson(Routes.result(false, "no article"));
        }
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /** {countClick, countShare, countShareClick, sid, countPraise, countDiscuss}. */
    static JsonObject stat(LocalServer.Request request) throws Exception {
        int aid = request.intParam("aid", 0);
        JsonObject article = Pages.find(data.array("features_articles"), "fileID", String.valueOf(aid));
        JsonObject answer = new JsonObject();
        answer.addProperty("countClick", article == null ? 0 : article.get("countClick").getAsInt());
        answer.addProperty("countShare", 0);
        answer.addProperty("countShareClick", 0);
        answer.addProperty("sid", request.param("sid", ""));
        answer.addProperty("countPraise", article == null ? 0 : article.get("countPraise").getAsInt());
        answer.addProperty("countDiscuss", CommentRoutes.count(String.valueOf(aid), "0"));
        return answer;
    }

    /** LivingResponse {notFind, adv, main, list}: the posts of live id after lastFileID / rowNumber. */
    static JsonObject lives(LocalServer.Request request) throws Exception {
        JsonObject live = Pages.find(data.array("features_lives"), "id", request.param("id", "0"));
        JsonObject answer = new JsonObject();
        answer.addProperty("notFind", live == null);
        answer.add("adv", new JsonObject());
        if (live != null) {
            answer.add("main", live.get("main"));
            answer.add("list", Pages.afterCursor(Pages.newestFirst(live.getAsJsonArray("list"), "fileID"), "fileID",
                    request.intParam("lastFileID", 0), request.intParam("rowNumber", 0), PAGE));
        }
        return answer;
    }

    /**
     * Praise (eventType 2) of an article (type 0, 3) or a comment (type 1): {countPraise}; a view
     * (eventType 0) counts a click. Other types answer {success}.
     */
    static JsonObject event(LocalServer.Request request) throws Exception {
        String id = request.param("id", "0");
        String type = request.param("type", "0");
        boolean praise = "2".equals(request.param("eventType", "0"));
        JsonObject target = "1".equals(type)
                ? Pages.find(data.array("features_comments"), "commentID", id)
                : Pages.find(data.array("features_articles"), "fileID", id);
        JsonObject answer = Routes.result(target != null, target != null ? "" : "not found");
        if (target != null) {
            if (praise) {
                answer.addProperty("countPraise", Pages.add(target, "countPraise", 1));
            } else if (!"1".equals(type)) {
                Pages.add(target, "countClick", 1);
            }
        }
        return answer;
    }

    /** The columns that uid subscribed to; nothing in the app subscribes, so the list is empty. */
    static JsonObject mySubscribe(LocalServer.Request request) throws Exception {
        JsonObject answer = Routes.result(true, "");
        answer.add("list", new JsonArray());
        return answer;
    }

    /** {success, msg, recSubCols}: the child columns of cid with their subscription counts. */
    static JsonObject recommendedColumns(LocalServer.Request request) throws Exception {
        JsonArray columns = new JsonArray();
        for (JsonElement child : childColumns(request.intParam("cid", 0))) {
            JsonObject column = child.getAsJsonObject().deepCopy();
            column.addProperty("colInitSubCount", "0");
            column.addProperty("colSubCount", "0");
            column.addProperty("isSubscribed", false);
            columns.add(column);
        }
        JsonObject answer = Routes.result(true, "");
        answer.add("recSubCols", columns);
        return answer;
    }

    /** A news tip (JSON BaoliaoPostBean) is kept in features_tips: {success, msg}. */
    static JsonObject submitTip(LocalServer.Request request) throws Exception {
        if (request.param("content", "").isEmpty()) {
            return Routes.result(false, "content is empty");
        }
        JsonObject tip = new JsonObject();
        for (Map.Entry<String, String> e : request.params.entrySet()) {
            tip.addProperty(e.getKey(), e.getValue());
        }
        tip.addProperty("createTime", Pages.now());
        data.array("features_tips").add(tip);
        return Routes.result(true, "提交成功");
    }
}

package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.LocalServer.data;

/**
 * Comments (shared/api.md E18-E20, E48): what is posted to submitComment is kept in
 * data/features_comments.json and listed after by getComments, getHotComments and getMyComment.
 */
public class CommentRoutes {
    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("getHotComments", CommentRoutes::hot);
        routes.put("getComments", CommentRoutes::comments);
        routes.put("submitComment", CommentRoutes::submit);
        routes.put("getMyComment", CommentRoutes::mine);
    }

    /** The comments on rootID of sourceType, newest first. */
    static JsonArray of(String rootID, String sourceType) throws Exception {
        JsonArray found = new JsonArray();
        for (JsonElement comment : Pages.where(data.array("features_comments"), "rootID", rootID)) {
            if (comment.getAsJsonObject().get("sourceType").getAsString().equals(sourceType)) {
                found.add(comment);
            }
        }
        return Pages.newestFirst(found, "commentID");
    }

    static int count(String rootID, String sourceType) throws Exception {
        return of(rootID, sourceType).size();
    }

    static JsonObject list(JsonArray comments) {
        JsonObject answer = new JsonObject();
        answer.addProperty("notFind", comments.size() == 0);
        answer.add("list", comments);
        return answer;
    }

    /** The praised comments, most praised first, at most 3. */
    static JsonObject hot(LocalServer.Request request) throws Exception {
        java.util.List<JsonElement> praised = new java.util.ArrayList<>();
        for (JsonElement comment : of(request.param("rootID", "0"), request.param("sourceType", "0"))) {
            if (comment.getAsJsonObject().get("countPraise").getAsInt() > 0) praised.add(comment);
        }
        praised.sort((a, b) -> b.getAsJsonObject().get("countPraise").getAsInt() - a.getAsJsonObject().get("countPraise").getAsInt());
        JsonArray hot = new JsonArray();
        for (int i = 0; i < praised.size() && i < 3; i++) hot.add(praised.get(i));
        return list(hot);
    }

    /** A page of 20 after the comment lastFileID (or from offset rowNumber). */
    static JsonObject comments(LocalServer.Request request) throws Exception {
        return list(Pages.afterCursor(of(request.param("rootID", "0"), request.param("sourceType", "0")), "commentID",
                request.intParam("lastFileID", 0), request.intParam("rowNumber", 0), 20));
    }

    /** {success, noAudit}: the comment is published at once (noAudit 1). */
    static JsonObject submit(LocalServer.Request request) throws Exception {
        String content = request.param("content", "");
        if (content.isEmpty()) {
            JsonObject answer = Routes.result(false, "content is empty");
            answer.addProperty("noAudit", 0);
            return answer;
        }
        JsonArray all = data.array("features_comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("commentID", Pages.nextId(all, "commentID"));
        comment.addProperty("rootID", request.param("rootID", "0"));
        comment.addProperty("sourceType", request.param("sourceType", "0"));
        comment.addProperty("articleType", request.intParam("articleType", 0));
        comment.addProperty("topic", request.param("topic", ""));
        comment.addProperty("createTime", Pages.now());
        comment.addProperty("userID", request.intParam("userID", -1));
        comment.addProperty("userName", request.param("userName", ""));
        JsonObject user = Pages.find(data.array("features_users"), "uid", request.param("userID", "-1"));
        comment.addProperty("faceUrl", user == null ? "" : user.get("faceUrl").getAsString());
        comment.addProperty("content", content);
        comment.addProperty("countPraise", 0);
        JsonObject parent = Pages.find(all, "commentID", request.param("parentID", "0"));
        comment.addProperty("parentID", parent == null ? 0 : parent.get("commentID").getAsInt());
        comment.addProperty("parentUserID", parent == null ? 0 : parent.get("userID").getAsInt());
        comment.addProperty("parentUserName", parent == null ? "" : parent.get("userName").getAsString());
        comment.addProperty("parentContent", parent == null ? "" : parent.get("content").getAsString());
        all.add(comment);
        // A reply counts as a new comment reply for the replied user (getUserBaseInfo's interaction).
        JsonObject replied = parent == null ? null : CoreRoutes.user(parent.get("userID").getAsString());
        if (replied != null) {
            Pages.add(CoreRoutes.interaction(replied), "commentReply", 1);
        }
        JsonObject article = Pages.find(data.array("features_articles"), "fileID", request.param("rootID", "0"));
        if (article != null && "0".equals(request.param("sourceType", "0"))) {
            Pages.add(article, "countDiscuss", 1);
        }
        JsonObject answer = Routes.result(true, "");
        answer.addProperty("noAudit", 1);
        return answer;
    }

    /** MyComment {notFind, list}: the user's comments, newest first, 20 from offset rowNumber. */
    static JsonObject mine(LocalServer.Request request) throws Exception {
        JsonArray page = Pages.afterCursor(Pages.newestFirst(Pages.where(data.array("features_comments"), "userID",
                request.param("userID", "-1")), "commentID"), "commentID", 0, request.intParam("rowNumber", 0), 20);
        JsonArray list = new JsonArray();
        for (JsonElement element : page) {
            JsonObject comment = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"commentID", "createTime", "userID", "userName", "articleType", "content", "topic"}) {
                item.add(key, comment.get(key));
            }
            item.addProperty("articleID", comment.get("rootID").getAsInt());
            item.addProperty("source", comment.get("sourceType").getAsInt());
            list.add(item);
        }
        return list(list);
    }
}

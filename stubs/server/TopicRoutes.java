/*
 * Handles the topic calls against the features_topics object from data, changing it in place: list
 * calls copy each topic and add isFollow from the follows array, while info, insert, follow and
 * praise bump counters on the stored objects. New discussions get the next free discussID and pass
 * through review(), whose status decides both whether they appear in getDiscussList and whether
 * topicCount grows.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static server.LocalServer.data;

/**
 * Topics (话题+, shared/api.md E31-E40) at &lt;host&gt;/topicApi/..., from data/features_topics.json:
 * its config (the labels the app shows), topics, discussions and follows. Discussions posted are
 * reviewed (review()) and, once published, listed after.
 */
public class TopicRoutes {
    static final int PAGE = 10;

    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("topicApi/getTopicList", TopicRoutes::list);
        routes.put("topicApi/getTopicInfo", TopicRoutes::info);
        routes.put("topicApi/getDiscussList", TopicRoutes::discusses);
        routes.put("topicApi/getTopicDiscussContent", TopicRoutes::discuss);
        routes.put("topicApi/insertDiscuss", TopicRoutes::insert);
        routes.put("topicApi/modifyDiscuss", TopicRoutes::modify);
        routes.put("topicApi/topicFollow", TopicRoutes::follow);
        routes.put("topicApi/discussPraise", TopicRoutes::praise);
        routes.put("topicApi/getMyDiscussList", TopicRoutes::myDiscusses);
        routes.put("topicApi/getMyFollowList", TopicRoutes::myFollows);
    }

    static JsonObject all() throws Exception {
        return data.object("features_topics");
    }

    static JsonArray topics() throws Exception {
        return all().getAsJsonArray("topics");
    }

    static JsonArray discussions() throws Exception {
        return all().getAsJsonArray("discusses");
    }

    static boolean follows(String uid, String topicID) throws Exception {
        for (JsonElement f : Pages.where(all().getAsJsonArray("follows"), "uid", uid)) {
            if (f.getAsJsonObject().get("topicID").getAsString().equals(topicID)) return true;
        }
        return false;
    }

    static JsonObject topic(JsonElement element, String uid) throws Exception {
        JsonObject topic = element.getAsJsonObject().deepCopy();
        topic.addProperty("isFollow", follows(uid, topic.get("topicID").getAsString()) ? 1 : 0);
        return topic;
    }

    /** {success, config, list}. */
    static JsonObject withList(JsonArray list) throws Exception {
        JsonObject answer = Routes.result(true, "");
        answer.add("config", all().get("config"));
        answer.add("list", list);
        return answer;
    }

    /** TopicListBean: 10 topics after lastID (newest first). */
    static JsonObject list(LocalServer.Request request) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonElement e : Pages.afterCursor(Pages.newestFirst(topics(), "topicID"), "topicID",
                request.intParam("lastID", 0), request.intParam("rowNumber", 0), PAGE)) {
            list.add(topic(e, request.param("uid", "")));
        }
        return withList(list);
    }

    /** TopicDetailMainInfoResponse: the topic, success and config. */
    static JsonObject info(LocalServer.Request request) throws Exception {
        JsonObject found = Pages.find(topics(), "topicID", request.param("topicID", "0"));
        if (found == null) return Routes.result(false, "no topic");
        JsonObject topic = topic(found, request.param("uid", ""));
        topic.addProperty("success", true);
        topic.add("config", all().get("config"));
        // readCount grows on the stored topic after the answer's copy was made, so the answer
        // shows the count from before this read.
        Pages.add(found, "readCount", 1);
        return topic;
    }

    /** The published discussions of topicID, newest first, page pageNum. */
    static JsonObject discusses(LocalServer.Request request) throws Exception {
        return withList(Pages.page(Pages.newestFirst(Pages.where(Pages.where(discussions(), "topicID",
                request.param("topicID", "0")), "discussStatus", "1"), "discussID"), request.intParam("pageNum", 0), PAGE));
    }

    /**
     * Sets discussStatus and reason: 2 (not passed) when the content holds a blocked word, else 0
     * (waiting for review) when the topic's discussions are audited or the discussion was changed,
     * else 1 (published).
     */
    static void review(JsonObject discuss, JsonObject topic, boolean changed) throws Exception {
        String content = discuss.get("content").getAsString();
        for (JsonElement word : all().getAsJsonArray("blockedWords")) {
            if (content.contains(word.getAsString())) {
                discuss.addProperty("discussStatus", 2);
                discuss.addProperty("reason", "含有违规内容：" + word.getAsString());
                return;
            }
        }
        // Edits without a blocked word always get 0, so an edited discussion drops out of
        // getDiscussList, which lists only status 1.
        discuss.addProperty("discussStatus", changed || topic.get("auditStatus").getAsInt() == 1 ? 0 : 1);
        discuss.addProperty("reason", "");
    }

    /** One discussion with the config. */
    static JsonObject discuss(LocalServer.Request request) throws Exception {
        JsonObject found = Pages.find(discussions(), "discussID", request.param("discussID", "0"));
        if (found == null) return Routes.result(false, "no discussion");
        JsonObject discuss = found.deepCopy();
        discuss.add("config", all().get("config"));
        return discuss;
    }

    static JsonObject attachments(String attUrls) {
        if (attUrls.isEmpty()) {
            JsonObject none = new JsonObject();
            none.add("pics", new JsonArray());
            return none;
        }
        return new JsonParser().parse(attUrls).getAsJsonObject();
    }

    /** {success, publishStatus (1 published, 0 not yet), msg}. */
    static JsonObject insert(LocalServer.Request request) throws Exception {
        JsonObject topic = Pages.find(topics(), "topicID", request.param("topicID", "0"));
        String content = request.param("content", "");
        if (topic == null || content.isEmpty()) {
            return Routes.result(false, "发表失败");
        }
        JsonObject user = Pages.find(data.array("features_users"), "uid", request.param("uid", "-1"));
        JsonObject discuss = new JsonObject();
        discuss.addProperty("discussID", Pages.nextId(discussions(), "discussID"));
        discuss.addProperty("topicID", topic.get("topicID").getAsInt());
        discuss.addProperty("uid", request.intParam("uid", 0));
        discuss.addProperty("content", content);
        discuss.addProperty("createTime", Pages.now());
        discuss.add("attUrls", attachments(request.param("attUrls", "")));
        discuss.addProperty("praiseCount", 0);
        discuss.addProperty("commentCount", 0);
        discuss.addProperty("faceUrl", user == null ? "" : user.get("faceUrl").getAsString());
        discuss.addProperty("nickName", user == null ? "" : user.get("nickName").getAsString());
        discuss.addProperty("title", topic.get("title").getAsString());
        discuss.addProperty("imgUrl", topic.get("imgUrl").getAsString());
        review(discuss, topic, false);
        discussions().add(discuss);
        boolean published = discuss.get("discussStatus").getAsInt() == 1;
        // topicCount counts published discussions only; one held for review (status 0) or refused
        // (2) leaves it unchanged.
        if (published) Pages.add(topic, "topicCount", 1);
        JsonObject answer = Routes.result(true, published ? "发表成功" : "提交成功，请等待审核");
        answer.addProperty("publishStatus", published ? 1 : 0);
        return answer;
    }

    /** The author's discussion gets the new content and pictures and is reviewed again: {success}. */
    static JsonObject modify(LocalServer.Request request) throws Exception {
        JsonObject discuss = Pages.find(discussions(), "discussID", request.param("discussID", "0"));
        if (discuss == null || !discuss.get("uid").getAsString().equals(request.param("uid", ""))) {
            return Routes.result(false, "修改失败");
        }
        discuss.addProperty("content", request.param("content", ""));
        discuss.add("attUrls", attachments(request.param("attUrls", "")));
        review(discuss, Pages.find(topics(), "topicID", discuss.get("topicID").getAsString()), true);
        return Routes.result(true, "");
    }

    /** type 1 follows, 0 unfollows: {success, topicID, interestCount}. */
    static JsonObject follow(LocalServer.Request request) throws Exception {
        String uid = request.param("uid", "");
        String topicID = request.param("topicID", "0");
        JsonObject topic = Pages.find(topics(), "topicID", topicID);
        if (topic == null || uid.isEmpty()) return Routes.result(false, "关注失败");
        JsonArray follows = all().getAsJsonArray("follows");
        boolean follow = "1".equals(request.param("type", "1"));
        if (follow && !follows(uid, topicID)) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("topicID", topicID);
            follows.add(f);
            Pages.add(topic, "interestCount", 1);
        } else if (!follow) {
            // Following twice adds nothing, while unfollowing removes every matching entry,
            // walking backwards so removals keep indexes valid, and lowers interestCount once per
            // entry removed.
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i).getAsJsonObject();
                if (f.get("uid").getAsString().equals(uid) && f.get("topicID").getAsString().equals(topicID)) {
                    follows.remove(i);
                    Pages.add(topic, "interestCount", -1);
                }
            }
        }
        JsonObject answer = Routes.result(true, "");
        answer.addProperty("topicID", topicID);
        answer.addProperty("interestCount", topic.get("interestCount").getAsInt());
        return answer;
    }

    /** {praiseCount, discussID}. */
    static JsonObject praise(LocalServer.Request request) throws Exception {
        JsonObject discuss = Pages.find(discussions(), "discussID", request.param("discussID", "0"));
        if (discuss == null) return Routes.result(false, "no discussion");
        JsonObject answer = new JsonObject();
        answer.addProperty("praiseCount", Pages.add(discuss, "praiseCount", 1));
        answer.addProperty("discussID", discuss.get("discussID").getAsInt());
        return answer;
    }

    static JsonObject myDiscusses(LocalServer.Request request) throws Exception {
        return withList(Pages.page(Pages.newestFirst(Pages.where(discussions(), "uid", request.param("uid", "-1")),
                "discussID"), request.intParam("pageNum", 0), PAGE));
    }

    static JsonObject myFollows(LocalServer.Request request) throws Exception {
        String uid = request.param("uid", "-1");
        JsonArray followed = new JsonArray();
        for (JsonElement e : Pages.newestFirst(topics(), "topicID")) {
            if (follows(uid, e.getAsJsonObject().get("topicID").getAsString())) followed.add(topic(e, uid));
        }
        return withList(Pages.page(followed, request.intParam("pageNum", 0), PAGE));
    }
}

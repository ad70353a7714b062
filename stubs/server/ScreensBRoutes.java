package server;

import com.google.gson.JsonObject;

import java.util.Map;

import static server.LocalServer.data;

/**
 * The settings screen's feedback (FeedBackActivity, PUT feedBack with sid and content): each message
 * is kept in data/screens_b_feedback.json, an empty text is refused.
 */
public class ScreensBRoutes {
    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("feedBack", ScreensBRoutes::feedBack);
    }

    static JsonObject feedBack(LocalServer.Request request) throws Exception {
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            return Routes.result(false, "反馈内容不能为空");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("sid", request.param("sid", ""));
        feedback.addProperty("content", content);
        data.array("screens_b_feedback").add(feedback);
        return Routes.result(true, "提交成功");
    }
}

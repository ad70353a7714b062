package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static server.LocalServer.data;

/**
 * The analytics upload of com.galvovex.sdk (shared/api.md section 13): each posted batch (appid, dev, t,
 * count and the data JSON of events grouped by type) is kept in data "libs_analytics"; a GET lists
 * the batches kept.
 */
public class AnalyticsRoutes {
    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("rec/uploadEvents", AnalyticsRoutes::upload);
    }

    static Object upload(LocalServer.Request request) throws Exception {
        JsonArray batches = data.array("libs_analytics");
        if (!"POST".equals(request.method)) {
            return batches;
        }
        JsonObject batch = new JsonObject();
        batch.addProperty("appid", request.param("appid", ""));
        batch.addProperty("dev", request.param("dev", ""));
        batch.addProperty("t", request.param("t", ""));
        batch.addProperty("count", request.intParam("count", 0));
        batch.add("data", new JsonParser().parse(request.param("data", "{}")));
        synchronized (batches) {
            batches.add(batch);
        }
        return Routes.result(true, "");
    }
}

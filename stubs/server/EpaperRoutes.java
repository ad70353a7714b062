package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.LocalServer.data;

/**
 * The e-paper (shared/api.md section 10), in the endpoints EpaperApiManager chose:
 * getPapers, getLatestPaper, getPaperDates and getPaperLayouts, from data/features_papers.json. Page pictures are
 * files under data/www/epaper/&lt;date&gt;/&lt;page&gt;.png.
 */
public class EpaperRoutes {
    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("getPapers", request -> papers(null));
        routes.put("getLatestPaper", request -> papers(request.param("id", "")));
        routes.put("getPaperDates", EpaperRoutes::dates);
        routes.put("getPaperLayouts", EpaperRoutes::layouts);
    }

    /**
     * EPaperResponse {version, papers}: every paper, or (getLatestPaper) the paper asked for by id,
     * the first when none is named, whose latest issue is the first of its getPaperDates.
     */
    static JsonObject papers(String id) throws Exception {
        JsonObject all = data.object("features_papers");
        JsonArray papers = all.getAsJsonArray("papers");
        JsonObject answer = new JsonObject();
        answer.add("version", all.get("version"));
        if (id != null) {
            JsonArray asked = id.isEmpty() ? new JsonArray() : Pages.where(papers, "id", id);
            if (id.isEmpty() && papers.size() > 0) asked.add(papers.get(0));
            papers = asked;
        }
        answer.add("papers", papers);
        return answer;
    }

    /** PerEpaperResponse {success, version, msg, dates:[{id, date}]}: the paper's issues, newest first. */
    static JsonObject dates(LocalServer.Request request) throws Exception {
        JsonObject all = data.object("features_papers");
        JsonArray dates = new JsonArray();
        for (JsonElement e : Pages.newestFirst(Pages.where(all.getAsJsonArray("dates"), "paperID", request.param("id", "0")), "id")) {
            JsonObject date = new JsonObject();
            date.add("id", e.getAsJsonObject().get("id"));
            date.add("date", e.getAsJsonObject().get("date"));
            dates.add(date);
        }
        JsonObject answer = Routes.result(dates.size() > 0, dates.size() > 0 ? "" : "no paper");
        answer.addProperty("version", all.get("version").getAsInt());
        answer.add("dates", dates);
        return answer;
    }

    /**
     * EPaperLayoutResponse {date, version, layouts}: the pages of one issue (paper id and date), each
     * with its picture, the articles' areas in percent of the picture (mapping) and the articles (list).
     */
    static JsonObject layouts(LocalServer.Request request) throws Exception {
        JsonObject all = data.object("features_papers");
        String date = request.param("date", "");
        JsonArray layouts = Pages.where(Pages.where(all.getAsJsonArray("layouts"), "paperID", request.param("id", "0")), "date", date);
        JsonObject answer = new JsonObject();
        answer.addProperty("date", date);
        answer.add("version", all.get("version"));
        answer.add("layouts", layouts);
        return answer;
    }
}

package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.LocalServer.data;

/**
 * The detail area's data and pages. data/j_detail_articles.json (a special topic, its two sections'
 * articles, a link article and a live to come), data/j_detail_columns.json (the special's hidden
 * column and its two sections) and data/j_detail_lives.json join the articles, columns and lives
 * that the article routes read; data/j_detail_advs.json holds the image sets' ads, which getArticle
 * hands out with the article. The H5 pages of link and ad articles that LinkNewsDetailActivity opens
 * (shared/api.md section 12: link_detail?newsid=<id>_<sid>, adv_detail?newsid=<advID>_<sid>): the
 * link article's page framed under its title, the ad's picture leading to its page (the ads of the
 * config, of the image sets and of the columns' lists; each advID is one ad).
 */
public class DetailRoutes {
    static void register(Map<String, LocalServer.Route> routes) throws Exception {
        data.array("features_articles").addAll(data.array("j_detail_articles"));
        data.array("columns").addAll(data.array("j_detail_columns"));
        data.array("features_lives").addAll(data.array("j_detail_lives"));
        routes.put("link_detail", request -> {
            JsonObject article = Pages.find(data.array("features_articles"), "fileID", newsId(request));
            return article == null ? notFound() : page(article.get("title").getAsString(),
                    "<iframe src=\"" + text(article.get("contentUrl").getAsString()) + "\" style=\"width:100%;height:80vh;border:0\"></iframe>");
        });
        routes.put("adv_detail", request -> {
            JsonArray ads = new JsonArray();
            ads.addAll(data.object("config").getAsJsonArray("adv"));
            ads.addAll(data.array("j_detail_advs"));
            ads.addAll(data.array("j_home_ads"));
            JsonObject ad = Pages.find(ads, "advID", newsId(request));
            return ad == null ? notFound() : page(ad.get("title").getAsString(), "<a href=\"" + text(ad.get("contentUrl").getAsString())
                    + "\"><img src=\"" + text(ad.get("imgUrl").getAsString()) + "\" style=\"max-width:100%\"></a>");
        });
    }

    /** The id of newsid=<id>_<sid>. */
    static String newsId(LocalServer.Request request) {
        return request.param("newsid", "0").split("_")[0];
    }

    /** The ads of data/j_detail_advs.json that belong to article aid. */
    static JsonArray articleAds(int aid) throws Exception {
        return Pages.where(data.array("j_detail_advs"), "articleID", String.valueOf(aid));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + text(title) + "</title></head><body><h1>" + text(title) + "</h1>" + body + "</body></html>";
    }

    static String notFound() {
        return page("没有找到", "");
    }

    static String text(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}

package server;

import java.util.Map;

import static server.LocalServer.data;

/**
 * The home area's data: data/j_home_articles.json, a long column (财经) to page through and search
 * in, joins the articles that every article route reads; data/j_home_columns.json, the subscription
 * column (订阅, a Home tab) with the columns it recommends, joins the
 * columns; data/j_home_ads.json holds the ads of a column's list, sent with its first page
 * (NewsRoutes.articles).
 */
public class JHomeRoutes {
    static void register(Map<String, LocalServer.Route> routes) throws Exception {
        data.array("features_articles").addAll(data.array("j_home_articles"));
        data.array("columns").addAll(data.array("j_home_columns"));
    }
}

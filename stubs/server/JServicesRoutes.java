package server;

import java.util.Map;

import static server.LocalServer.data;

/**
 * The services area's data: data/j_services_columns.json (the 服务 tab's columns by style, the
 * classified services, the government affairs with their local districts, a link column) joins the
 * columns; data/j_services_articles.json (their articles) joins the articles that every article
 * route reads. Their H5 pages are files under data/www (service/, api/ and the user center's
 * pages).
 */
public class JServicesRoutes {
    static void register(Map<String, LocalServer.Route> routes) throws Exception {
        data.array("columns").addAll(data.array("j_services_columns"));
        data.array("features_articles").addAll(data.array("j_services_articles"));
    }
}

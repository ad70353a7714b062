/*
 * Serves config and column calls from local data: children are columns whose parentID equals cid;
 * an unknown cid gives an object with that cid and an empty columnName.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.LocalServer.data;

/**
 * The app-wide calls: config and columns (shared/api.md sections 1 and 2).
 */
public class Routes {
    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("getConfig", request -> data.object("config"));
        routes.put("getColumns", Routes::columns);
        routes.put("getColumn", request -> column(request.intParam("cid", 0)));
    }

    /** {success, msg}: the shape of most write calls' answers. */
    public static JsonObject result(boolean success, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("msg", msg);
        return result;
    }

    /** {column: the parent, columns: its children}; data/columns.json lists every column with its parentID. */
    static JsonObject columns(LocalServer.Request request) throws Exception {
        int cid = request.intParam("cid", 0);
        JsonArray children = new JsonArray();
        for (JsonElement column : data.array("columns")) {
            if (column.getAsJsonObject().get("parentID").getAsInt() == cid) {
                children.add(column);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("column", column(cid));
        answer.add("columns", children);
        return answer;
    }

    static JsonObject column(int cid) throws Exception {
        for (JsonElement column : data.array("columns")) {
            if (column.getAsJsonObject().get("columnID").getAsInt() == cid) {
                return column.getAsJsonObject();
            }
        }
        JsonObject root = new JsonObject();
        root.addProperty("columnID", cid);
        root.addProperty("columnName", "");
        return root;
    }
}

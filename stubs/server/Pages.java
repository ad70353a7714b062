package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers for the features areas' routes: paging as the app asks for it, new ids, the time format.
 */
class Pages {
    /**
     * The items after the one whose idField is lastId (lastId 0: from offset rowNumber), at most size.
     */
    static JsonArray afterCursor(JsonArray items, String idField, int lastId, int rowNumber, int size) {
        JsonArray page = new JsonArray();
        int start = lastId > 0 ? items.size() : Math.max(0, rowNumber);
        if (lastId > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getAsJsonObject().get(idField).getAsInt() == lastId) {
                    start = i + 1;
                    break;
                }
            }
        }
        for (int i = start; i < items.size() && page.size() < size; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** Page pageNum (from 0) of size items. */
    static JsonArray page(JsonArray items, int pageNum, int size) {
        return afterCursor(items, null, 0, pageNum * size, size);
    }

    /** The items whose field has the given value, in their order. */
    static JsonArray where(JsonArray items, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The first item whose field has the given value, or null. */
    static JsonObject find(JsonArray items, String field, String value) {
        JsonArray found = where(items, field, value);
        return found.size() > 0 ? found.get(0).getAsJsonObject() : null;
    }

    /** One more than the largest idField. */
    static int nextId(JsonArray items, String idField) {
        int max = 0;
        for (JsonElement item : items) {
            max = Math.max(max, item.getAsJsonObject().get(idField).getAsInt());
        }
        return max + 1;
    }

    /** A copy of the items, the largest idField first. */
    static JsonArray newestFirst(JsonArray items, String idField) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        for (JsonElement item : items) list.add(item);
        list.sort((a, b) -> Integer.compare(b.getAsJsonObject().get(idField).getAsInt(), a.getAsJsonObject().get(idField).getAsInt()));
        JsonArray sorted = new JsonArray();
        for (JsonElement item : list) sorted.add(item);
        return sorted;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Adds delta to an int field and returns the new value. */
    static int add(JsonObject item, String field, int delta) {
        int value = (item.has(field) ? item.get(field).getAsInt() : 0) + delta;
        item.addProperty(field, value);
        return value;
    }
}

package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's data: JSON files under the data folder, read once and then kept in memory, so what
 * a client posts (comments, users, ...) is added to them and listed after; plain files under www/.
 */
public class Data {
    private final Path dir;
    private final Map<String, JsonElement> loaded = new HashMap<>();

    Data(Path dir) {
        this.dir = dir;
    }

    /** The parsed content of NAME.json (kept in memory: changes to it stay for the server's life). */
    public synchronized JsonElement json(String name) throws IOException {
        JsonElement json = loaded.get(name);
        if (json == null) {
            Path file = dir.resolve(name + ".json");
            json = Files.exists(file)
                    ? new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                    : new JsonArray();
            loaded.put(name, json);
        }
        return json;
    }

    public JsonObject object(String name) throws IOException {
        return json(name).getAsJsonObject();
    }

    public JsonArray array(String name) throws IOException {
        return json(name).getAsJsonArray();
    }

    /** The file under www/ that a URL path names (less an image style suffix such as "@!md169"), or null. */
    Path file(String urlPath) {
        Path www = dir.resolve("www").normalize();
        Path file = www.resolve(urlPath.replaceFirst("^/+", "").replaceFirst("@!.*$", "")).normalize();
        return file.startsWith(www) && Files.isRegularFile(file) ? file : null;
    }

    static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".js")) return "application/javascript; charset=utf-8";
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }
}

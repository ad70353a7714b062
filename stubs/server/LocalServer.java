package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: a small local server on the JDK's HTTP server that answers the
 * URLs the app builds (https on 443, http on 80), from the data files in stubs/server/data and from
 * what it is sent. Routes are keyed by the request path's last segment ("getConfig") or, where one
 * is registered, by its last two ("topicApi/getTopicList"); a path that names a file under
 * data/www is served as that file.
 * Arguments: data folder, keystore, address to listen on.
 */
public class LocalServer {
    /** One route: answers a request with an object that is sent as JSON (a String is sent as it is). */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Route> ROUTES = new HashMap<>();
    static Data data;

    public static void main(String[] args) throws Exception {
        data = new Data(Paths.get(args[0]));
        // Each class of this folder with a static register(Map) adds its area's routes.
        Path classes = Paths.get(LocalServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (DirectoryStream<Path> files = Files.newDirectoryStream(classes.resolve("server"), "*.class")) {
            for (Path file : files) {
                String name = file.getFileName().toString().replace(".class", "");
                try {
                    Class.forName("server." + name).getDeclaredMethod("register", Map.class).invoke(null, ROUTES);
                } catch (NoSuchMethodException notAnArea) {
                    // a helper class
                }
            }
        }

        InetSocketAddress https = new InetSocketAddress(args[2], 443);
        HttpsServer secure = HttpsServer.create(https, 50);
        secure.setHttpsConfigurator(new HttpsConfigurator(sslContext(args[1])));
        HttpServer plain = HttpServer.create(new InetSocketAddress(args[2], 80), 50);
        for (HttpServer server : new HttpServer[]{secure, plain}) {
            server.createContext("/", LocalServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(8));
            server.start();
        }
        System.out.println("listening on " + args[2]);
    }

    private static SSLContext sslContext(String keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange);
            Path file = data.file(request.path);
            Route route = ROUTES.get(request.lastSegments(2));
            if (route == null) route = ROUTES.get(request.lastSegments(1));
            if (route != null) {
                Object answer = route.answer(request);
                body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                if (answer instanceof String && ((String) answer).startsWith("<!DOCTYPE html>")) type = "text/html; charset=utf-8";
            } else if (file != null) {
                body = Files.readAllBytes(file);
                type = Data.contentType(file);
            } else {
                status = 404;
                body = "{\"success\":false,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = GSON.toJson(Routes.result(false, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request: its method, host, path, query and form (or top-level JSON) parameters, and raw body. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public final String contentType;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
            // the path as sent: a doubled slash ("…//global/config") would otherwise read as a host
            path = exchange.getRequestURI().getRawSchemeSpecificPart().replaceFirst("\\?.*$", "");
            parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            body = bytes.toByteArray();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(text);
            } else if (text.startsWith("{")) {
                JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }

        private void parse(String query) throws IOException {
            if (query == null) return;
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        /** The path's last n segments, joined by "/". */
        public String lastSegments(int n) {
            String[] parts = path.replaceAll("/+$", "").split("/");
            StringBuilder sb = new StringBuilder();
            for (int i = Math.max(1, parts.length - n); i < parts.length; i++) {
                if (sb.length() > 0) sb.append('/');
                sb.append(parts[i]);
            }
            return sb.toString();
        }

        public String param(String key, String fallback) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(param(key, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }
}

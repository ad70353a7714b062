package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The object storage that the OSS stand-in (stubs/com/alibaba/sdk/android/oss) uploads to, the
 * endpoint that getOSSInfo gives (http://oss.cloudhost.example:8090): PUT /bucket/key keeps the
 * bytes in memory, GET at the same path gives them back, and GET .../key@infoexif gives the image's
 * size and format as OSS image info (shared/api.md E55, E56); an image style suffix ("@!md") gives the
 * object itself. Its paths are object keys and its
 * answers raw bytes, so it listens on a port of its own at the server's address rather than under a
 * route key.
 */
public class OssRoutes {
    static final int PORT = 8090;
    /**
     * Objects live only in this map and are gone when the process ends, unlike OSS, which keeps
     * them stored.
     */
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static final Map<String, String> TYPES = new ConcurrentHashMap<>();

    static void register(Map<String, LocalServer.Route> routes) throws IOException {
        String address = System.getenv().getOrDefault("SERVER_ADDRESS", "127.0.0.1");
        HttpServer server = HttpServer.create(new InetSocketAddress(address, PORT), 50);
        server.createContext("/", OssRoutes::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // an image style suffix ("@!md") asks for the object itself
        String path = exchange.getRequestURI().getPath().replaceFirst("@!.*$", "");
        int status = 200;
        byte[] body = new byte[0];
        String type = "application/octet-stream";
        if ("PUT".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            OBJECTS.put(path, bytes.toByteArray());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            TYPES.put(path, contentType == null ? type : contentType);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(bytes.toByteArray()) + "\"");
        } else if (path.endsWith("@infoexif") && OBJECTS.containsKey(path.substring(0, path.length() - 9))) {
            byte[] object = OBJECTS.get(path.substring(0, path.length() - 9));
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(object));
            // Format is the subtype of the Content-Type the upload sent ("image/png" gives "png"),
            // while OSS reads the format from the image data itself.
            String format = TYPES.get(path.substring(0, path.length() - 9)).replaceFirst(".*/", "");
            body = String.format("{\"FileSize\":{\"value\":\"%d\"},\"Format\":{\"value\":\"%s\"},"
                            + "\"ImageHeight\":{\"value\":\"%d\"},\"ImageWidth\":{\"value\":\"%d\"}}", object.length, format,
                    image == null ? 0 : image.getHeight(), image == null ? 0 : image.getWidth()).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (OBJECTS.containsKey(path)) {
            body = OBJECTS.get(path);
            type = TYPES.get(path);
        } else {
            status = 404;
            body = "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8);
            type = "application/xml";
        }
        System.out.println("OSS " + exchange.getRequestMethod() + " " + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

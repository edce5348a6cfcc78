// Stand-in for the news portal's servers (its API, breaking-news, e-paper, image and SSO hosts),
// which can't be had here. The JVM reaches it as its HTTP proxy, so the app's URLs stay as they
// are. A request is answered with the file under the data folder named by its host and path (GET
// and POST alike, 404 when there is none); a start/limit query slices a feed's "news" array;
// v1/story-by-ids gathers stories by id; the SSO paths without a file are a plain sign-in stand-in.
// An e-paper page <yyyy>/<MM>/<dd>/dl/<NN>/hdimage.jpg without a file is answered with the
// host's undated dl/<NN>/hdimage.jpg, so an edition is there on any date.
// Run: java portal.PortalServer <port> <data folder>
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class PortalServer {
    private static final String SSO_HOST = "sso.news-portal.example";
    private final HttpServer server;
    private final File data;
    /** Each request as "METHOD url" followed by " body" when it has one. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private PortalServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static PortalServer start(int port, File data) throws IOException {
        return new PortalServer(port, data);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? uri.getHost() : host.replaceFirst(":\\d+$", "");
            String path = uri.getPath().replaceAll("^/+|/+$", "");
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " http://" + host + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + (body.isEmpty() ? "" : " " + body));
            Map<String, String> params = new HashMap<>();
            parseForm(uri.getRawQuery(), params);
            parseForm(body, params);
            File file = new File(data, host + "/" + path);
            if (!file.isFile()) {
                file = new File(data, host + "/" + path.replaceFirst("^\\d{4}/\\d{2}/\\d{2}/(dl/\\d+/hdimage\\.jpg)$", "$1"));
            }
            if (SSO_HOST.equals(host) && !file.isFile()) {
                sso(exchange, path, params);
            } else if (path.equals("v1/story-by-ids")) {
                JsonArray news = new JsonArray();
                for (String id : params.getOrDefault("ids", "").split(",")) {
                    File story = new File(data, host + "/v1/news/" + id);
                    if (!id.isEmpty() && story.isFile()) {
                        news.add(parse(story).getAsJsonObject().get("news"));
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("news", news);
                send(exchange, 200, "application/json", answer.toString());
            } else {
                if (!file.isFile()) {
                    send(exchange, 404, "text/plain", "Not found");
                } else if (params.containsKey("start") && params.containsKey("limit")) {
                    JsonObject feed = parse(file).getAsJsonObject();
                    JsonArray all = feed.getAsJsonArray("news");
                    JsonArray slice = new JsonArray();
                    int start = Integer.parseInt(params.get("start"));
                    int end = Math.min(all.size(), start + Integer.parseInt(params.get("limit")));
                    for (int i = start; i < end; i++) {
                        slice.add(all.get(i));
                    }
                    feed.add("news", slice);
                    send(exchange, 200, "application/json", feed.toString());
                } else {
                    String type = path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".png") ? "image/png" : "application/json; charset=utf-8";
                    send(exchange, 200, type, Files.readAllBytes(file.toPath()));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The sign-in stand-in: a login with both e-mail and password succeeds, its user id the e-mail. */
    private void sso(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        JsonObject answer = new JsonObject();
        switch (path) {
            case "api/login":
                String email = params.getOrDefault("email", "");
                if (!email.isEmpty() && !params.getOrDefault("password", "").isEmpty()) {
                    answer.addProperty("status", "success");
                    answer.addProperty("user_id", email);
                    answer.addProperty("message", "Login successful");
                } else {
                    answer.addProperty("status", "failure");
                    answer.addProperty("message", "Invalid e-mail or password");
                }
                send(exchange, 200, "application/json", answer.toString());
                break;
            case "api/bookmark":
                send(exchange, 200, "text/plain", "Story bookmarked");
                break;
            case "api/unbookmark":
                send(exchange, 200, "text/plain", "Bookmark removed");
                break;
            default:
                send(exchange, 404, "text/plain", "Not found");
        }
    }

    private static JsonElement parse(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().put("Content-Type", Collections.singletonList(type));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}

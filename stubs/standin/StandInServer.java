/*
 * Stand-in for the servers the app talks to: the game's server (http://citygame.example/garp/), the review
 * check (hn1.api.okayapi.com), the review-mode forum (bbs.forum.example), Qiniu's upload host and the image
 * hosts. One HTTP server on port 80 of the address that "citygame.example" resolves to (stubs/hosts, set with
 * -Djdk.net.hosts.file). Its world is the seed's "world" (standin.Seed); every endpoint computes its answer
 * from that world and the request, and changes the world where the call means a change.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    /** One endpoint: the answer (a JsonElement, a String or bytes) to a request. */
    public interface Endpoint {
        Object answer(Request request);
    }

    private static StandInServer running;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    public JsonObject world;

    private StandInServer() {
        world = Seed.world();
        StartApi.register(this);
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            StandInServer server = new StandInServer();
            InetAddress address = InetAddress.getByName("citygame.example");
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    /** Puts the world back as the seed gives it. */
    public synchronized void reset() {
        world = Seed.world();
    }

    /** Adds an endpoint at a path, e.g. "/garp/gUser/login". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Object answer;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint != null) {
                answer = endpoint.answer(request);
            } else if ("GET".equals(exchange.getRequestMethod())) {
                // Any other GET is an image from one of the image hosts.
                answer = Files.readAllBytes(Paths.get(System.getProperty("standin.image", "stubs/image.png")));
                type = "image/png";
            } else {
                answer = null;
            }
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer
                : answer == null ? new byte[0]
                : (answer instanceof String ? (String) answer : gson.toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The user whose token the request carries, or null. */
    public JsonObject user(Request request) {
        return find(list("users"), "token", request.param("token"));
    }

    /** The world's list of that name, made when missing. */
    public JsonArray list(String name) {
        if (!world.has(name)) {
            world.add(name, new JsonArray());
        }
        return world.getAsJsonArray(name);
    }

    /** The first object in the list whose key has that value, or null. */
    public static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            JsonObject object = element.getAsJsonObject();
            if (value != null && object.has(key) && value.equals(object.get(key).getAsString())) {
                return object;
            }
        }
        return null;
    }

    /** {"ret":200,"msg":"","data":{"code":code,"context":context,"data":data}}. */
    public static JsonObject reply(int code, String context, JsonElement data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("context", context);
        inner.add("data", data);
        JsonObject outer = new JsonObject();
        outer.addProperty("ret", 200);
        outer.addProperty("msg", "");
        outer.add("data", inner);
        return outer;
    }

    /** The answer to an unknown token: ret 406, login expired. */
    public static JsonObject expired() {
        JsonObject outer = new JsonObject();
        outer.addProperty("ret", 406);
        outer.addProperty("msg", "登录已过期");
        return outer;
    }

    /** A request: its method, host, path, and the parameters of its query and form body. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final byte[] body;
        private final Map<String, String> params = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            }
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }
}

/*
 * Stand-in for the servers the app talks to: the game's server (https://citygame.example/garp/), the review
 * check (hn1.api.okayapi.com), the review-mode forum (bbs.forum.example), Qiniu's upload host and the image
 * hosts. One HTTP server on port 80 (and 443, see start()) of the address that "citygame.example" resolves to (stubs/hosts, set with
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
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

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
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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
        reset();
    }

    /** Puts the world back as the seed gives it, and every endpoint as the *Api classes give it. */
    public synchronized void reset() {
        world = Seed.world();
        endpoints.clear();
        StartApi.register(this);
        HomeApi.register(this);
        RedPacketApi.register(this);
        SendApi.register(this);
        RecordApi.register(this);
        CityApi.register(this);
        WalletApi.register(this);
        MessageApi.register(this);
        ForumApi.register(this);
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            StandInServer server = new StandInServer();
            InetAddress address = InetAddress.getByName("citygame.example");
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            http.createContext("/", server::handle);
            http.start();
            // The same answers over TLS on 443, for the hosts reached by https (the game's server, Qiniu's zone query), with the
            // certificate of stubs/standin.p12, which the JVM setting javax.net.ssl.trustStore trusts.
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            https.createContext("/", server::handle);
            https.start();
            running = server;
        }
        return running;
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore", "stubs/standin.p12")))) {
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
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
            // An endpoint of one host ("host/path", e.g. Qiniu's upload host) comes before one of every host.
            endpoint = endpoints.getOrDefault(request.host.replaceFirst(":.*", "") + request.path, endpoint);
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
        exchange.sendResponseHeaders(answer == null ? 404 : request.status, body.length == 0 ? -1 : body.length);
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

    /** The rows of one page of a list that pages by 20, as the app's lists do (the first page is 1). */
    public static JsonArray page(List<? extends JsonElement> rows, int page) {
        JsonArray result = new JsonArray();
        int from = (Math.max(page, 1) - 1) * 20;
        for (int i = from; i < Math.min(from + 20, rows.size()); i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    /** Metres between two points (haversine). */
    public static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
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
        /** The HTTP status of the answer; an endpoint may set another (e.g. Qiniu's 401). */
        public int status = 200;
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

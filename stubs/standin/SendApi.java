/*
 * Stand-in server, sending red packets: the upload token (gUser/uploadToken) and Qiniu's upload host (FixedZone.zone2,
 * which stores the file and serves it back at /<key> on the image hosts), place search (gCity/search) and the places near a
 * point (gCity/poi) from the world's "places", and the unpaid WeChat order of a red packet (gRedPackets/pay, world "orders").
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class SendApi {

    /** The hosts of Qiniu's zone 2 that the SDK may upload to. */
    private static final String[] UPLOAD_HOSTS = {"upload-z2.qiniup.com", "upload-dg.qiniup.com", "upload-fs.qiniup.com",
            "up-z2.qiniup.com", "up-dg.qiniup.com", "up-fs.qiniup.com", "upload-z2.qbox.me", "up-z2.qbox.me"};

    private SendApi() {
    }

    static void register(StandInServer server) {
        // POST gUser/uploadToken?token=&sign=&requestTime=: "<accessKey>:<sign>:<urlsafe base64 of the put policy>".
        server.on("/garp/gUser/uploadToken", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            JsonObject qiniu = server.world.getAsJsonObject("qiniu");
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", qiniu.get("bucket").getAsString());
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + qiniu.get("expires").getAsLong());
            policy.addProperty("endUser", user.get("id").getAsString());
            String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
            String token = qiniu.get("accessKey").getAsString() + ":" + sign(qiniu, encoded) + ":" + encoded;
            return StandInServer.reply(1, "", new JsonPrimitive(token));
        });
        for (String host : UPLOAD_HOSTS) {
            server.on(host + "/", request -> upload(server, request));
        }
        // POST gCity/search?token=&sign=&requestTime=&keyword=&city=: the places of the city whose title or address holds the keyword.
        server.on("/garp/gCity/search", request -> {
            if (server.user(request) == null) {
                return StandInServer.expired();
            }
            String keyword = String.valueOf(request.param("keyword"));
            String city = request.param("city");
            JsonArray found = new JsonArray();
            for (JsonElement element : server.list("places")) {
                JsonObject place = element.getAsJsonObject();
                boolean inCity = city == null || city.isEmpty() || city.equals(place.get("city").getAsString());
                if (inCity && (place.get("title").getAsString().contains(keyword) || place.get("address").getAsString().contains(keyword))) {
                    found.add(poi(place));
                }
            }
            return StandInServer.reply(1, "", found);
        });
        // POST gCity/poi?token=&sign=&requestTime=&lat=&lng=&page=: the places within 5 km of the point, nearest first, 20 a page.
        server.on("/garp/gCity/poi", request -> {
            if (server.user(request) == null) {
                return StandInServer.expired();
            }
            double lat = Double.parseDouble(request.param("lat"));
            double lng = Double.parseDouble(request.param("lng"));
            List<JsonObject> near = new ArrayList<>();
            Map<JsonObject, Double> distances = new HashMap<>();
            for (JsonElement element : server.list("places")) {
                JsonObject place = element.getAsJsonObject();
                double distance = StandInServer.metres(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
                if (distance <= 5000) {
                    near.add(place);
                    distances.put(place, distance);
                }
            }
            near.sort((a, b) -> Double.compare(distances.get(a), distances.get(b)));
            JsonArray page = new JsonArray();
            for (JsonElement place : StandInServer.page(near, request.intParam("page", 1))) {
                page.add(poi(place.getAsJsonObject()));
            }
            return StandInServer.reply(1, "", page);
        });
        // POST gRedPackets/pay?sign=&requestTime=&token=&lng=&lat=&packetsName=&content=&packetsUrl=&coverUrl=&imgUrls=&money=&num=&range=&packetsType=:
        // an unpaid order for the red packet, answered with the WeChat pay parameters of its prepay id.
        server.on("/garp/gRedPackets/pay", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            JsonArray orders = server.list("orders");
            int id = 0;
            for (JsonElement element : orders) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
            }
            id++;
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("kind", "redPacket");
            order.addProperty("userId", user.get("id").getAsInt());
            for (String key : new String[]{"lng", "lat", "content", "coverUrl", "imgUrls", "range", "packetsType"}) {
                order.addProperty(key, String.valueOf(request.param(key)));
            }
            order.addProperty("money", new BigDecimal(request.param("money")).setScale(2, RoundingMode.HALF_UP).toPlainString());
            order.addProperty("num", request.intParam("num", 0));
            order.addProperty("prepayid", "wx-prepay-redPacket-" + id);
            order.addProperty("paid", false);
            order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            orders.add(order);
            return StandInServer.reply(1, "", payParameters(order.get("prepayid").getAsString()));
        });
    }

    /**
     * WeChat's app pay parameters for a prepay id, signed as WeChat signs them (MD5 of the sorted pairs and the key, upper case);
     * the app id is the one the app registers, merchant id and key are the ones CityApi's orders use.
     */
    private static JsonObject payParameters(String prepayId) {
        Map<String, String> pairs = new TreeMap<>();
        pairs.put("appid", "YOUR_WECHAT_APP_ID");
        pairs.put("partnerid", "1900000109");
        pairs.put("prepayid", prepayId);
        pairs.put("noncestr", hex(digest("MD5", prepayId.getBytes(StandardCharsets.UTF_8))).substring(0, 16));
        pairs.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pairs.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            text.append(pair.getKey()).append('=').append(pair.getValue()).append('&');
            data.addProperty(pair.getKey(), pair.getValue());
        }
        data.addProperty("sign", hex(digest("MD5", text.append("key=standin").toString().getBytes(StandardCharsets.UTF_8))).toUpperCase());
        return data;
    }

    /**
     * Qiniu's form upload (multipart token / key / file): checks the token against the world's "qiniu" keys and its deadline,
     * stores the file (world "uploads"; served at /<key>) and answers {"key","hash"}; a bad or expired token gets 401.
     */
    private static Object upload(StandInServer server, StandInServer.Request request) {
        Map<String, byte[]> parts = multipart(request.body);
        JsonObject qiniu = server.world.getAsJsonObject("qiniu");
        String[] token = text(parts.get("token")).split(":");
        String error = null;
        if (token.length != 3 || !token[0].equals(qiniu.get("accessKey").getAsString()) || !token[1].equals(sign(qiniu, token[2]))) {
            error = "bad token";
        } else if (JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8))
                .getAsJsonObject().get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            error = "expired token";
        } else if (parts.get("file") == null) {
            error = "file is empty";
        }
        JsonObject answer = new JsonObject();
        if (error != null) {
            request.status = 401;
            answer.addProperty("error", error);
            return answer;
        }
        byte[] file = parts.get("file");
        // Qiniu's hash (etag) of a file under 4 MB: 0x16 and the SHA-1 of its bytes, urlsafe base64; it is the key when none is given.
        byte[] sha1 = digest("SHA-1", file);
        byte[] etag = new byte[sha1.length + 1];
        etag[0] = 0x16;
        System.arraycopy(sha1, 0, etag, 1, sha1.length);
        String hash = base64(etag);
        String key = parts.containsKey("key") ? text(parts.get("key")) : hash;
        JsonObject stored = new JsonObject();
        stored.addProperty("key", key);
        stored.addProperty("hash", hash);
        stored.addProperty("fsize", file.length);
        stored.addProperty("bucket", qiniu.get("bucket").getAsString());
        server.list("uploads").add(stored);
        server.on("/" + key, get -> file);
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        return answer;
    }

    /** The parts of a multipart/form-data body by name; the boundary is its first line. */
    private static Map<String, byte[]> multipart(byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = all.indexOf("\r\n");
        if (lineEnd < 0) {
            return parts;
        }
        String boundary = all.substring(0, lineEnd);
        for (String part : all.split("\r\n" + Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headersEnd < 0 || name < 0 || name > headersEnd) {
                continue;
            }
            String partName = part.substring(name + 6, part.indexOf('"', name + 6));
            parts.put(partName, part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** A place as the beans take it: {"title","address","location":{"lat","lng"}}, the coordinates as text. */
    private static JsonObject poi(JsonObject place) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", place.get("lat").getAsString());
        location.addProperty("lng", place.get("lng").getAsString());
        JsonObject poi = new JsonObject();
        poi.add("title", place.get("title"));
        poi.add("address", place.get("address"));
        poi.add("location", location);
        return poi;
    }

    /** Qiniu's sign of an encoded put policy: HMAC-SHA1 with the secret key, urlsafe base64. */
    private static String sign(JsonObject qiniu, String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniu.get("secretKey").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

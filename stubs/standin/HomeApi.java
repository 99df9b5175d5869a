/*
 * Stand-in server, the home map: the packets near the user, the timed packets, the share price, the current version.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class HomeApi {

    private HomeApi() {
    }

    static void register(StandInServer server) {
        // The packets of types 1, 3 and 4 that lie within the user's range of lng/lat (type 1 anywhere), that the
        // user has not opened and that still have shares; with the refill time and when the user last opened one.
        server.on("/garp/gRedPackets/list", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            double lng = Double.parseDouble(request.param("lng"));
            double lat = Double.parseDouble(request.param("lat"));
            double radius = (user.get("userRange").getAsInt() - 1) * 500 + 1000;
            int userId = user.get("id").getAsInt();
            JsonArray list = new JsonArray();
            long lastReceiveTime = 0;
            for (JsonElement element : server.list("packets")) {
                JsonObject packet = element.getAsJsonObject();
                JsonArray receivers = packet.getAsJsonArray("receivers");
                boolean opened = false;
                for (JsonElement receiver : receivers) {
                    if (receiver.getAsJsonObject().get("userId").getAsInt() == userId) {
                        opened = true;
                        lastReceiveTime = Math.max(lastReceiveTime, time(receiver.getAsJsonObject().get("createTime").getAsString()));
                    }
                }
                int type = packet.get("packetsType").getAsInt();
                boolean near = type == 1 || StandInServer.metres(lat, lng, packet.get("lat").getAsDouble(), packet.get("lng").getAsDouble()) <= radius;
                if ((type == 1 || type == 3 || type == 4) && near && !opened && receivers.size() < packet.get("num").getAsInt()) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "packetsType", "userName", "userImg", "packetsImg", "packetsAdvertiserId"}) {
                        row.add(key, packet.get(key));
                    }
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("redPacketsReply", server.world.get("redPacketsReply"));
            data.addProperty("lastReceiveTime", lastReceiveTime);
            data.add("list", list);
            return StandInServer.reply(1, "", data);
        });

        // Today's timed packets (type 2), their time of day answered as today's date and time.
        server.on("/garp/gRedPackets/grabList", request -> {
            if (server.user(request) == null) {
                return StandInServer.expired();
            }
            String today = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
            JsonArray list = new JsonArray();
            for (JsonElement element : server.list("packets")) {
                JsonObject packet = element.getAsJsonObject();
                if (packet.get("packetsType").getAsInt() == 2) {
                    JsonObject row = new JsonObject();
                    row.add("id", packet.get("id"));
                    row.add("packetsName", packet.has("packetsName") ? packet.get("packetsName") : packet.get("packetsContent"));
                    row.add("packetsTop", packet.get("packetsTop"));
                    row.addProperty("startTime", today + packet.get("startTime").getAsString());
                    list.add(row);
                }
            }
            return StandInServer.reply(1, "", list);
        });

        // The share price: the latest point of the price history.
        server.on("/garp/gWallet/guMoney", request -> {
            if (server.user(request) == null) {
                return StandInServer.expired();
            }
            return StandInServer.reply(1, "", new JsonPrimitive(WalletApi.price(server).toPlainString()));
        });

        // The current version of the app: its code and whether the update is forced (1) or optional (2).
        server.on("/garp/gUser/version", request -> {
            JsonObject version = server.world.getAsJsonObject("version");
            JsonObject data = new JsonObject();
            data.add("versionCode", version.get("versionCode"));
            data.add("type", version.get("type"));
            return StandInServer.reply(1, "", data);
        });

        // The download of the current version (its url's path): a placeholder file, not an APK this app could install.
        JsonObject version = server.world.getAsJsonObject("version");
        if (version != null) {
            server.on(URI.create(version.get("url").getAsString()).getPath(), request ->
                    ("stand-in APK, versionCode " + server.world.getAsJsonObject("version").get("versionCode")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

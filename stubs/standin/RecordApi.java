/*
 * Stand-in server, the red packet records: the packets a user received and sent, computed from the world's packets
 * (a packet's receivers with this user; the normal and wish packets, types 3 and 4, whose userId is this user).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Answers the two record screens from the world's packets. The received route scans each packet's
 * receivers for the caller's id, sums their receiveMoney as BigDecimal and sorts rows by their
 * createTime text, newest first. The sent route keeps the caller's type 3 and 4 packets and puts
 * each row at the front, so packets later in the list come first. It totals their money and
 * receiver counts before paging.
 */
final class RecordApi {

    private RecordApi() {
    }

    static void register(StandInServer server) {
        // The packets this user got, newest first, with the total received and the user's cash.
        server.on("/garp/gRedPackets/receivedList", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            List<JsonObject> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement element : server.list("packets")) {
                JsonObject packet = element.getAsJsonObject();
                for (JsonElement got : packet.has("receivers") ? packet.getAsJsonArray("receivers") : new JsonArray()) {
                    JsonObject receiver = got.getAsJsonObject();
                    if (receiver.get("userId").getAsInt() == user.get("id").getAsInt()) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", packet.get("id").getAsInt());
                        row.addProperty("packetsType", packet.get("packetsType").getAsInt());
                        row.add("packetsUserName", packet.get("userName"));
                        row.add("packetsUserImg", packet.get("userImg"));
                        row.add("receiveMoney", receiver.get("receiveMoney"));
                        row.add("createTime", receiver.get("createTime"));
                        rows.add(row);
                        total = total.add(new BigDecimal(receiver.get("receiveMoney").getAsString()));
                    }
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> row.get("createTime").getAsString()).reversed());
            JsonObject data = new JsonObject();
            data.addProperty("addMoney", total.setScale(2).toPlainString());
            data.add("nowMoney", user.get("money"));
            data.add("gUserReceivePacketsModels", StandInServer.page(rows, request.intParam("page", 1)));
            return StandInServer.reply(1, "", data);
        });
        // The packets this user sent, newest first, with their total money and how many people got a share.
        server.on("/garp/gRedPackets/sendOutList", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            List<JsonObject> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            int people = 0;
            for (JsonElement element : server.list("packets")) {
                JsonObject packet = element.getAsJsonObject();
                int type = packet.get("packetsType").getAsInt();
                if (packet.get("userId").getAsInt() == user.get("id").getAsInt() && (type == 3 || type == 4)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "packetsType", "userName", "userImg", "packetsContent", "packetsImg", "packetsImgList"}) {
                        row.add(key, packet.get(key));
                    }
                    row.add("packetsNum", packet.get("num"));
                    rows.add(0, row);
                    total = total.add(new BigDecimal(packet.get("money").getAsString()));
                    people += packet.has("receivers") ? packet.getAsJsonArray("receivers").size() : 0;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("money", total.setScale(2).toPlainString());
            data.addProperty("num", people);
            data.add("gRedPacketsModels", StandInServer.page(rows, request.intParam("page", 1)));
            return StandInServer.reply(1, "", data);
        });
    }
}

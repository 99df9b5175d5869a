/*
 * Stand-in server, the red packet screens: opening, timed and grid packets, comments, likes, reports, who got a packet.
 * Opening gives the user a share of what is left (the mean, in cents; the last share gets the rest), records the
 * receiver and raises the user's money and stock. Code 16: all taken; 18: this user took one already; 35: a timed
 * packet that has not started today.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Serves the packet screens from the world's packets, each read with its receivers, likes and
 * comments arrays. open backs three routes: it checks the session and the packet, and for timed
 * grabs compares the current time text with today's start. It then answers 18 when the caller
 * already has a receipt, 16 when the receivers reach num, and otherwise takes a share. The share
 * is what is left of money in cents, divided by the remaining shares, rounded and at least one
 * cent; the last share takes the exact rest. For example, 10.00 with two of five taken for 3.00
 * leaves 700 cents over three shares, so the share is 233 cents. The receipt, the user's money and
 * a stock of share/10 (at least 1) are written before data is rebuilt, so the counts include the
 * new receiver. The details, comment, like, report and situation routes read or append to the same
 * packet arrays, and person looks up names by userId, giving empty text for unknown users.
 */
final class RedPacketApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private RedPacketApi() {
    }

    static void register(StandInServer server) {
        server.on("/garp/gRedPackets/open", request -> open(server, request, false, false));
        server.on("/garp/gRedPackets/grab", request -> open(server, request, true, false));
        server.on("/garp/gGrid/redPacketInfo", request -> open(server, request, false, true));
        server.on("/garp/gRedPackets/sendOutInfo", request -> {
            JsonObject user = server.user(request);
            JsonObject packet = StandInServer.find(server.list("packets"), "id", request.param("packetId"));
            if (user == null) {
                return StandInServer.expired();
            }
            return packet == null ? StandInServer.reply(0, "红包不存在", null) : StandInServer.reply(1, "", data(server, packet));
        });
        server.on("/garp/gRedPackets/details", request -> {
            JsonObject user = server.user(request);
            JsonObject packet = StandInServer.find(server.list("packets"), "id", request.param("packetId"));
            if (user == null) {
                return StandInServer.expired();
            }
            if (packet == null) {
                return StandInServer.reply(0, "红包不存在", null);
            }
            JsonObject taken = receipt(packet, user);
            JsonObject data = data(server, packet);
            if (taken == null) {
                return StandInServer.reply(0, "您没有领取过该红包", data);
            }
            data.add("gUserReceivePacketsModel", model(packet, taken));
            return StandInServer.reply(1, "", data);
        });
        server.on("/garp/gRedPackets/comment", request -> {
            JsonObject user = server.user(request);
            JsonObject packet = StandInServer.find(server.list("packets"), "id", request.param("packetId"));
            String content = request.param("content") == null ? "" : request.param("content").trim();
            if (user == null) {
                return StandInServer.expired();
            }
            if (packet == null || content.isEmpty() || content.length() > 200) {
                return StandInServer.reply(0, packet == null ? "红包不存在" : "评论内容需为1到200个字", null);
            }
            JsonObject comment = new JsonObject();
            comment.add("userId", user.get("id"));
            comment.addProperty("commentContent", content);
            comment.addProperty("createTime", LocalDateTime.now().format(TIME));
            packet.getAsJsonArray("comments").add(comment);
            return StandInServer.reply(1, "评论成功", null);
        });
        server.on("/garp/gRedPackets/commentList", request -> {
            JsonObject packet = StandInServer.find(server.list("packets"), "id", request.param("packetId"));
            JsonArray rows = new JsonArray();
            JsonArray comments = packet == null ? new JsonArray() : packet.getAsJsonArray("comments");
            for (int i = comments.size() - 1; i >= 0; i--) { // newest first
                JsonObject comment = comments.get(i).getAsJsonObject();
                JsonObject row = person(server, comment);
                row.add("commentContent", comment.get("commentContent"));
                row.add("createTime", comment.get("createTime"));
                rows.add(row);
            }
            return StandInServer.reply(1, "", StandInServer.page(rows.asList(), request.intParam("page", 1)));
        });
        server.on("/garp/gRedPackets/like", request -> {
            JsonObject user = server.user(request);
            JsonObject packet = StandInServer.find(server.list("packets"), "id", request.param("packetId"));
            if (user == null) {
                return StandInServer.expired();
            }
            if (packet == null) {
                return StandInServer.reply(0, "红包不存在", null);
            }
            if (packet.getAsJsonArray("likes").contains(user.get("id"))) {
                return StandInServer.reply(0, "您已经赞过了", null);
            }
            packet.getAsJsonArray("likes").add(user.get("id"));
            return StandInServer.reply(1, "点赞成功", null);
        });
        server.on("/garp/gRedPackets/report", request -> {
            JsonObject user = server.user(request);
            int reportType = request.intParam("reportType", 0);
            String content = request.param("content") == null ? "" : request.param("content");
            if (user == null) {
                return StandInServer.expired();
            }
            if (reportType < 1 || reportType > 5) {
                return StandInServer.reply(0, "请选择举报类型", null);
            }
            JsonObject report = new JsonObject();
            report.add("userId", user.get("id"));
            report.addProperty("reportType", reportType);
            report.addProperty("content", content);
            report.addProperty("createTime", LocalDateTime.now().format(TIME));
            server.list("reports").add(report);
            return StandInServer.reply(1, "举报成功，我们会尽快处理", null);
        });
        server.on("/garp/gRedPackets/situation", request -> {
            JsonObject packet = StandInServer.find(server.list("packets"), "id", request.param("packetId"));
            JsonArray rows = new JsonArray();
            for (JsonElement element : packet == null ? new JsonArray() : packet.getAsJsonArray("receivers")) {
                JsonObject row = person(server, element.getAsJsonObject());
                row.add("receiveMoney", element.getAsJsonObject().get("receiveMoney"));
                rows.add(row);
            }
            return StandInServer.reply(1, "", StandInServer.page(rows.asList(), request.intParam("page", 1)));
        });
    }

    /** gRedPackets/open, gRedPackets/grab (timed: 35 before its start today) and gGrid/redPacketInfo. */
    private static JsonObject open(StandInServer server, StandInServer.Request request, boolean timed, boolean grid) {
        JsonObject user = server.user(request);
        JsonObject packet = StandInServer.find(server.list("packets"), "id", request.param("packetId"));
        if (user == null) {
            return StandInServer.expired();
        }
        if (packet == null) {
            return StandInServer.reply(0, "红包不存在", null);
        }
        JsonObject data = data(server, packet);
        if (timed && LocalDateTime.now().format(TIME).compareTo(startTime(packet)) < 0) {
            return StandInServer.reply(35, "红包还未开始", data);
        }
        JsonObject taken = receipt(packet, user);
        JsonArray receivers = packet.getAsJsonArray("receivers");
        int code = taken != null ? 18 : receivers.size() >= packet.get("num").getAsInt() ? 16 : 1;
        if (code == 1) {
            long left = cents(packet.get("money").getAsString());
            for (JsonElement receiver : receivers) {
                left -= cents(receiver.getAsJsonObject().get("receiveMoney").getAsString());
            }
            int shares = packet.get("num").getAsInt() - receivers.size();
            long share = shares == 1 ? left : Math.max(1, Math.round((double) left / shares));
            taken = new JsonObject();
            taken.add("userId", user.get("id"));
            taken.addProperty("receiveMoney", yuan(share));
            taken.addProperty("receiveStock", Math.max(1, share / 10));
            taken.addProperty("createTime", LocalDateTime.now().format(TIME));
            receivers.add(taken);
            user.addProperty("money", yuan(cents(user.get("money").getAsString()) + share));
            user.addProperty("stock", user.get("stock").getAsInt() + Math.max(1, share / 10));
            data = data(server, packet);
        }
        if (code == 1 || timed || grid) {
            data.add("gUserReceivePacketsModel", model(packet, taken));
        } else {
            data.remove("userImps"); // the map's packets: the wish dialog's bean then makes the screen open it again
        }
        return StandInServer.reply(code, code == 1 ? "领取成功" : code == 16 ? "红包已经被抢完了" : "您已经领取过该红包", data);
    }

    /** The packet as the screens show it: its model, the first six receivers' avatars, likes and comments. */
    private static JsonObject data(StandInServer server, JsonObject packet) {
        JsonObject model = new JsonObject();
        for (String key : new String[]{"id", "userName", "userImg", "packetsContent", "packetsImg", "packetsImgList",
                "packetsRange", "packetsTop"}) {
            model.add(key, packet.get(key));
        }
        model.add("packetsName", packet.has("packetsName") ? packet.get("packetsName") : packet.get("packetsContent"));
        model.addProperty("startTime", startTime(packet));
        JsonArray receivers = packet.getAsJsonArray("receivers");
        JsonArray avatars = new JsonArray();
        for (int i = 0; i < receivers.size() && i < 6; i++) {
            avatars.add(person(server, receivers.get(i).getAsJsonObject()).get("userImg"));
        }
        JsonObject like = new JsonObject();
        like.addProperty("likeNum", packet.getAsJsonArray("likes").size());
        JsonObject data = new JsonObject();
        data.addProperty("receivePacketsNum", receivers.size());
        data.add("userImps", avatars);
        data.add("gRedPacketsModel", model);
        data.add("mapLike", like);
        data.add("gCommentModels", packet.getAsJsonArray("comments"));
        return data;
    }

    /** What this user got from the packet (nothing yet: 0.00), with the packet's advertiser. */
    private static JsonObject model(JsonObject packet, JsonObject taken) {
        JsonObject model = new JsonObject();
        model.addProperty("receiveMoney", taken == null ? "0.00" : taken.get("receiveMoney").getAsString());
        model.addProperty("receiveStock", taken == null ? 0 : taken.get("receiveStock").getAsInt());
        model.add("advertiserImg", packet.get("advertiserImg"));
        model.add("advertiserType", packet.get("advertiserType"));
        model.add("advertiserUrl", packet.get("advertiserUrl"));
        return model;
    }

    private static JsonObject receipt(JsonObject packet, JsonObject user) {
        return StandInServer.find(packet.getAsJsonArray("receivers"), "userId", user.get("id").getAsString());
    }

    /** userName and userImg of the row's userId. */
    private static JsonObject person(StandInServer server, JsonObject row) {
        JsonObject user = StandInServer.find(server.list("users"), "id", row.get("userId").getAsString());
        JsonObject person = new JsonObject();
        person.addProperty("userName", user == null ? "" : user.get("userName").getAsString());
        person.addProperty("userImg", user == null ? "" : user.get("userImg").getAsString());
        return person;
    }

    /** A timed packet's "HH:mm:ss" as today's time; "" for the others. */
    private static String startTime(JsonObject packet) {
        String time = packet.has("startTime") ? packet.get("startTime").getAsString() : "";
        return time.length() == 8 ? LocalDate.now() + " " + time : time;
    }

    private static long cents(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).longValue();
    }

    private static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}

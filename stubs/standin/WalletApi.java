/*
 * Stand-in server, the wallet: figures, share price history, withdrawal account, withdrawals and their records, ranking.
 * The share price history is the world's "stockRatios" (oldest first; the last ratio is the current price), the
 * withdrawals are its "withdrawals" (oldest first), and a user's "money", "stock" and "account" are the user's own.
 * Also Qiniu's zone query: the upload of MyAccountActivity (Qiniu's UploadManager with its AutoZone) first asks
 * https://uc.qbox.me/v2/query which upload hosts serve the bucket; the answer names zone 2's hosts, which stubs/hosts points here.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletApi {

    private WalletApi() {
    }

    static void register(StandInServer server) {
        // https://uc.qbox.me/v2/query?ak=&bucket=: the upload hosts of the world's bucket, in the shape Qiniu's ZoneInfo reads.
        server.on("uc.qbox.me/v2/query", request -> {
            JsonObject qiniu = server.world.getAsJsonObject("qiniu");
            if (!qiniu.get("accessKey").getAsString().equals(request.param("ak"))
                    || !qiniu.get("bucket").getAsString().equals(request.param("bucket"))) {
                request.status = 404;
                return new JsonObject();
            }
            JsonObject up = new JsonObject();
            for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
                JsonObject hosts = new JsonObject();
                JsonArray main = new JsonArray();
                main.add(kind.endsWith("acc") ? "up-z2.qiniup.com" : "upload-z2.qiniup.com");
                hosts.add("main", main);
                hosts.add("backup", new JsonArray());
                up.add(kind, hosts);
            }
            JsonObject zone = new JsonObject();
            zone.addProperty("ttl", 86400);
            zone.add("up", up);
            return zone;
        });
        // gWallet/info: money, the current share price, the shares and the price history.
        server.on("/garp/gWallet/info", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            JsonObject data = new JsonObject();
            data.addProperty("money", user.get("money").getAsString());
            data.addProperty("rate", price(server).toPlainString());
            data.addProperty("stock", String.valueOf(user.get("stock").getAsInt()));
            data.add("gStockRatioModels", server.list("stockRatios").deepCopy());
            return StandInServer.reply(1, "", data);
        });
        // gWallet/account: the bound withdrawal account, or null.
        server.on("/garp/gWallet/account", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            JsonElement account = user.get("account");
            return StandInServer.reply(1, "", account == null ? JsonNull.INSTANCE : account.deepCopy());
        });
        // gWallet/bindAccount: binds (type 0) or changes (type 1) the withdrawal account.
        server.on("/garp/gWallet/bindAccount", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            String account = request.param("account");
            String url = request.param("qRcodeUrl");
            int qRcodeType = request.intParam("qRcodeType", 0);
            if (account == null || account.isEmpty() || url == null || url.isEmpty() || (qRcodeType != 1 && qRcodeType != 2)) {
                return StandInServer.reply(0, "绑定信息不完整", JsonNull.INSTANCE);
            }
            JsonObject bound = new JsonObject();
            bound.addProperty("account", account);
            bound.addProperty("qRcodeUrl", url);
            bound.addProperty("qRcodeType", qRcodeType);
            user.add("account", bound);
            return StandInServer.reply(1, request.intParam("type", 0) == 1 ? "修改成功" : "绑定成功", JsonNull.INSTANCE);
        });
        // gWallet/withdrawal: sells gushu shares at the current price; the record waits for review (status 2).
        server.on("/garp/gWallet/withdrawal", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            int gushu = request.intParam("gushu", 0);
            int stock = user.get("stock").getAsInt();
            if (user.get("account") == null || user.get("account").isJsonNull()) {
                return StandInServer.reply(0, "请先绑定收款账号", JsonNull.INSTANCE);
            } else if (gushu <= 0) {
                return StandInServer.reply(0, "提现股数必须大于0", JsonNull.INSTANCE);
            } else if (gushu > stock) {
                return StandInServer.reply(0, "红包股数不足", JsonNull.INSTANCE);
            }
            user.addProperty("stock", stock - gushu);
            JsonArray withdrawals = server.list("withdrawals");
            JsonObject record = new JsonObject();
            record.addProperty("id", withdrawals.size() + 1);
            record.addProperty("userId", user.get("id").getAsInt());
            record.addProperty("gushu", gushu);
            record.addProperty("money", price(server).multiply(BigDecimal.valueOf(gushu)).setScale(2, RoundingMode.DOWN).toPlainString());
            record.addProperty("note", "");
            record.addProperty("status", 2);
            record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            withdrawals.add(record);
            return StandInServer.reply(1, "提现成功", JsonNull.INSTANCE);
        });
        // gWallet/withdrawalRecord: the user's withdrawals, newest first, 20 a page.
        server.on("/garp/gWallet/withdrawalRecord", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement element : server.list("withdrawals")) {
                if (element.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt()) {
                    mine.add(0, element.getAsJsonObject());
                }
            }
            JsonObject data = new JsonObject();
            data.add("gUserWithdrawalsModels", StandInServer.page(mine, request.intParam("page", 1)).deepCopy());
            return StandInServer.reply(1, "", data);
        });
        // gWallet/rank: users by the money of their withdrawals (refused ones aside), most first.
        server.on("/garp/gWallet/rank", request -> {
            if (server.user(request) == null) {
                return StandInServer.expired();
            }
            Map<Integer, BigDecimal> totals = new LinkedHashMap<>();
            for (JsonElement element : server.list("withdrawals")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("status").getAsInt() != 0) {
                    totals.merge(record.get("userId").getAsInt(), new BigDecimal(record.get("money").getAsString()), BigDecimal::add);
                }
            }
            List<Map.Entry<Integer, BigDecimal>> ranked = new ArrayList<>(totals.entrySet());
            ranked.sort((a, b) -> b.getValue().compareTo(a.getValue()));
            JsonArray rows = new JsonArray();
            for (Map.Entry<Integer, BigDecimal> entry : ranked) {
                JsonObject user = StandInServer.find(server.list("users"), "id", String.valueOf(entry.getKey()));
                if (user != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userName", user.get("userName").getAsString());
                    row.addProperty("userImg", user.get("userImg").getAsString());
                    row.addProperty("money", entry.getValue().setScale(2, RoundingMode.DOWN).toPlainString());
                    rows.add(row);
                }
            }
            return StandInServer.reply(1, "", rows);
        });
    }

    /** The current share price: the last ratio of the history ("0.00" when there is none). */
    static BigDecimal price(StandInServer server) {
        JsonArray ratios = server.list("stockRatios");
        return ratios.size() == 0 ? new BigDecimal("0.00")
                : new BigDecimal(ratios.get(ratios.size() - 1).getAsJsonObject().get("ratio").getAsString());
    }
}

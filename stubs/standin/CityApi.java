/*
 * Stand-in server, cities and grids: owners, grid prices and cells, occupying, buying, prices, sales and purchase records.
 * World keys: "cities" (castellans and prices), "gridPrices" (one facadeRent per grid row), "buyRecords" (past city sales);
 * grid cells are the packets of type 5; buying a city or occupying a cell adds an unpaid WeChat order to "orders".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class CityApi {

    /** What a city that nobody has bought yet costs. */
    private static final String NEW_CITY_PRICE = "100.00";

    private CityApi() {
    }

    static void register(StandInServer server) {
        server.on("/garp/gCity/info", request -> {
            JsonObject city = city(server, request.param("address"));
            JsonObject data = new JsonObject();
            data.addProperty("cityName", city.get("cityName").getAsString());
            data.addProperty("cityAddress", city.get("cityAddress").getAsString());
            data.addProperty("sellOwnerPrice", city.get("sellOwnerPrice").getAsString());
            return StandInServer.reply(1, "", data);
        });
        server.on("/garp/gGrid/price", request -> {
            JsonArray rows = new JsonArray();
            for (JsonElement row : server.list("gridPrices")) {
                JsonObject cell = new JsonObject();
                cell.add("facadeRent", row.getAsJsonObject().get("facadeRent"));
                rows.add(cell);
            }
            return StandInServer.reply(1, "", rows);
        });
        server.on("/garp/gGrid/info", request -> {
            JsonArray cells = new JsonArray();
            for (JsonElement element : server.list("packets")) {
                JsonObject packet = element.getAsJsonObject();
                if (packet.get("packetsType").getAsInt() == 5 && packet.get("address").getAsString().equals(request.param("address"))) {
                    JsonObject cell = new JsonObject();
                    cell.add("id", packet.get("id"));
                    cell.add("longitude", packet.get("row"));
                    cell.add("latitude", packet.get("column"));
                    cell.add("packetsExamine", packet.get("packetsExamine"));
                    cell.add("packetsImg", packet.get("packetsImg"));
                    cells.add(cell);
                }
            }
            return StandInServer.reply(1, "", cells);
        });
        server.on("/garp/gGrid/occupy", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            JsonArray prices = server.list("gridPrices");
            int row = request.intParam("longitude", -1);
            int column = request.intParam("latitude", -1);
            int days = request.intParam("days", 0);
            String address = request.param("address");
            if (row < 0 || row >= prices.size() || column < 0 || column > 3) {
                return StandInServer.reply(0, "没有这个格子", JsonNull.INSTANCE);
            }
            if (days < 1) {
                return StandInServer.reply(0, "天数不正确", JsonNull.INSTANCE);
            }
            for (JsonElement element : server.list("packets")) {
                JsonObject packet = element.getAsJsonObject();
                if (packet.get("packetsType").getAsInt() == 5 && packet.get("address").getAsString().equals(address)
                        && packet.get("row").getAsInt() == row && packet.get("column").getAsInt() == column) {
                    return StandInServer.reply(0, "该格子已被占领", JsonNull.INSTANCE);
                }
            }
            BigDecimal rent = new BigDecimal(prices.get(row).getAsJsonObject().get("facadeRent").getAsString());
            JsonObject order = order(server, "grid", user, rent.multiply(BigDecimal.valueOf(days)));
            order.addProperty("address", address);
            order.addProperty("row", row);
            order.addProperty("column", column);
            order.addProperty("days", days);
            order.addProperty("content", request.param("content"));
            order.addProperty("coverUrl", request.param("coverUrl"));
            order.addProperty("imgUrls", request.param("imgUrls"));
            return StandInServer.reply(1, "下单成功，请完成支付", payParams(order));
        });
        server.on("/garp/gCity/buy", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            JsonObject city = city(server, request.param("address"));
            if (city.get("ownerId").getAsInt() == user.get("id").getAsInt()) {
                return StandInServer.reply(2, "你已是该城市的城主", JsonNull.INSTANCE);
            }
            if (city.get("isSell").getAsInt() == 0) {
                return StandInServer.reply(3, "城主暂不出售该城市", JsonNull.INSTANCE);
            }
            JsonObject order = order(server, "city", user, new BigDecimal(city.get("sellOwnerPrice").getAsString()));
            order.addProperty("address", city.get("cityAddress").getAsString());
            return StandInServer.reply(1, "下单成功，请完成支付", payParams(order));
        });
        server.on("/garp/gCity/myCity", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            JsonArray owned = new JsonArray();
            BigDecimal money = BigDecimal.ZERO.setScale(2);
            int dayStock = 0;
            int allStock = 0;
            for (JsonElement element : server.list("cities")) {
                JsonObject city = element.getAsJsonObject();
                if (city.get("ownerId").getAsInt() == user.get("id").getAsInt()) {
                    JsonObject model = new JsonObject();
                    model.add("cityAddress", city.get("cityAddress"));
                    model.add("ownerPrice", city.get("ownerPrice"));
                    model.add("sellOwnerPrice", city.get("sellOwnerPrice"));
                    owned.add(model);
                    money = money.add(new BigDecimal(city.get("income").getAsString()));
                    dayStock += city.get("dayIncomeStock").getAsInt();
                    allStock += city.get("allIncomeStock").getAsInt();
                }
            }
            if (owned.size() == 0) {
                return StandInServer.reply(28, "你还没有城市", JsonNull.INSTANCE);
            }
            JsonObject income = new JsonObject();
            income.addProperty("allCityOwnerMoney", money.toPlainString());
            income.addProperty("dayIncomeStock", dayStock);
            income.addProperty("allIncomeStock", allStock);
            JsonObject data = new JsonObject();
            data.add("gCityOwnerIncomeModel", income);
            data.add("gCityOwnerModels", owned);
            return StandInServer.reply(1, "", data);
        });
        server.on("/garp/gCity/soldList", request -> records(server, request, "sellerId"));
        server.on("/garp/gCity/buyRecord", request -> records(server, request, "buyerId"));
        server.on("/garp/gCity/changePrice", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            JsonObject city = StandInServer.find(server.list("cities"), "cityAddress", request.param("address"));
            if (city == null || city.get("ownerId").getAsInt() != user.get("id").getAsInt()) {
                return StandInServer.reply(0, "你不是该城市的城主", JsonNull.INSTANCE);
            }
            BigDecimal price = new BigDecimal(city.get("sellOwnerPrice").getAsString());
            String type = String.valueOf(request.param("priceType"));
            BigDecimal factor = "1".equals(type) ? new BigDecimal("1.2") : "2".equals(type) ? new BigDecimal("0.8") : BigDecimal.ONE;
            price = price.multiply(factor).setScale(2, RoundingMode.DOWN);
            int isSell = request.intParam("isSell", 1) == 0 ? 0 : 1;
            city.addProperty("sellOwnerPrice", price.toPlainString());
            city.addProperty("isSell", isSell);
            return StandInServer.reply(1, isSell == 0 ? "已设为不出售" : "出售价格已改为￥" + price.toPlainString(), JsonNull.INSTANCE);
        });
    }

    /** The city at that address; one nobody has bought yet when the world has none there. */
    private static JsonObject city(StandInServer server, String address) {
        address = address == null ? "" : address;
        JsonObject city = StandInServer.find(server.list("cities"), "cityAddress", address);
        if (city == null) {
            city = new JsonObject();
            int cut = Math.max(address.lastIndexOf('市'), address.lastIndexOf('省'));
            city.addProperty("cityName", address.substring(cut + 1));
            city.addProperty("cityAddress", address);
            city.addProperty("ownerId", 0);
            city.addProperty("sellOwnerPrice", NEW_CITY_PRICE);
            city.addProperty("isSell", 1);
        }
        return city;
    }

    /** A page (20 rows) of the user's city sales, as seller ("sellerId") or as buyer ("buyerId"). */
    private static JsonObject records(StandInServer server, StandInServer.Request request, String side) {
        JsonObject user = server.user(request);
        if (user == null) {
            return StandInServer.expired();
        }
        JsonArray mine = new JsonArray();
        for (JsonElement element : server.list("buyRecords")) {
            if (element.getAsJsonObject().get(side).getAsInt() == user.get("id").getAsInt()) {
                mine.add(element);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonElement element : StandInServer.page(mine.asList(), request.intParam("page", 1))) {
            JsonObject record = element.getAsJsonObject();
            JsonObject buyer = StandInServer.find(server.list("users"), "id", record.get("buyerId").getAsString());
            BigDecimal money = new BigDecimal(record.get("money").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("buyerName", buyer == null ? "" : buyer.get("userName").getAsString());
            row.addProperty("buyerImg", buyer == null ? "" : buyer.get("userImg").getAsString());
            row.add("cityAddress", record.get("address"));
            row.addProperty("sMoney", money.toPlainString());
            row.addProperty("cMoney", money.subtract(new BigDecimal(record.get("sellerPrice").getAsString())).toPlainString());
            row.add("createTime", record.get("createTime"));
            page.add(row);
        }
        return StandInServer.reply(1, "", page);
    }

    /** Adds an unpaid WeChat order of that kind ("city" or "grid") to the world's "orders". */
    private static JsonObject order(StandInServer server, String kind, JsonObject user, BigDecimal money) {
        JsonArray orders = server.list("orders");
        int id = 1;
        for (JsonElement element : orders) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("kind", kind);
        order.add("userId", user.get("id"));
        order.addProperty("money", money.setScale(2, RoundingMode.DOWN).toPlainString());
        order.addProperty("paid", false);
        // The prepay id is built here from the order kind and number. In WeChat Pay a prepay id is
        // issued by WeChat's unified order call, so an order made here cannot open a real payment.
        order.addProperty("prepayid", "wx-prepay-" + kind + "-" + id);
        orders.add(order);
        return order;
    }

    /** The parameters of a WeChat app payment for the order, signed the way WeChat signs them (MD5 over the sorted pairs). */
    private static JsonObject payParams(JsonObject order) {
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "YOUR_WECHAT_APP_ID");
        // The nonce is the first 16 hex digits of the MD5 of the prepay id, so it is the same each
        // time for a given order. WeChat asks for a random string here.
        pay.addProperty("noncestr", md5(order.get("prepayid").getAsString()).substring(0, 16));
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("partnerid", "1900000109");
        pay.addProperty("prepayid", order.get("prepayid").getAsString());
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (String key : pay.keySet()) {
            text.append(key).append('=').append(pay.get(key).getAsString()).append('&');
        }
        // The signing key is a fixed text. WeChat signs these pairs with the merchant's own API
        // key, so WeChat's signature check would reject these parameters.
        pay.addProperty("sign", md5(text.append("key=standin").toString()).toUpperCase());
        return pay;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in server, the start: okayapi's review check (hn1.api.okayapi.com), answered from the world's "review" row,
 * and the WeChat login (gUser/login), which makes or finds the user of the WeChat open id.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StartApi {

    private StartApi() {
    }

    static void register(StandInServer server) {
        // GET /?s=App.Table.Get&model_name=guoshen&id=1: okayapi's table row, in okayapi's own reply format.
        server.on("/", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("err_code", 0);
            data.addProperty("err_msg", "");
            data.add("data", server.world.getAsJsonObject("review"));
            JsonObject reply = new JsonObject();
            reply.addProperty("ret", 200);
            reply.add("data", data);
            reply.addProperty("msg", "");
            return reply;
        });
        // POST gUser/login?userId=&sign=&requestTime=&imei=&userName=&clientId=&userIcon=&userSex=&address=
        server.on("/garp/gUser/login", request -> {
            String openId = request.param("userId");
            if (openId == null || openId.isEmpty()) {
                return StandInServer.reply(0, "获取微信用户信息失败，请重新登录", null);
            }
            JsonArray users = server.list("users");
            JsonObject user = StandInServer.find(users, "openId", openId);
            if (user == null) {
                int id = 0;
                for (JsonElement element : users) {
                    id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
                }
                id++;
                user = new JsonObject();
                user.addProperty("id", id);
                user.addProperty("openId", openId);
                user.addProperty("token", "token-" + id);
                user.addProperty("userName", request.param("userName"));
                user.addProperty("userSex", String.valueOf(request.intParam("userSex", 3)));
                user.addProperty("userImg", request.param("userIcon"));
                user.addProperty("userInvitationCode", "10000" + id);
                user.addProperty("userRange", 1);
                user.addProperty("money", "0.00");
                user.addProperty("stock", 0);
                user.add("account", null);
                users.add(user);
            }
            user.addProperty("imei", request.param("imei"));
            user.addProperty("clientId", request.param("clientId"));
            user.addProperty("address", request.param("address"));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"id", "token", "userName", "userSex", "userImg", "userInvitationCode", "userRange"}) {
                data.add(key, user.get(key));
            }
            return StandInServer.reply(1, "登录成功", data);
        });
    }
}

/*
 * Stand-in server, messages and invitation codes. The messages are the world's "messages": each is for one user
 * ("toUserId") or for every user (toUserId 0), from the sender whose name and avatar it shows. An invitation code is a
 * user's "userInvitationCode"; entering another user's code records the inviter on the user ("invitedBy") and widens
 * the inviter's red packet range by one level.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageApi {

    private MessageApi() {
    }

    static void register(StandInServer server) {
        // gMessage/list: this user's messages and those for every user, newest first, 20 a page.
        server.on("/garp/gMessage/list", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.list("messages")) {
                JsonObject message = element.getAsJsonObject();
                int to = message.get("toUserId").getAsInt();
                if (to == 0 || to == user.get("id").getAsInt()) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"userName", "userImg", "msgContent", "msgImg", "createTime"}) {
                        row.add(key, message.get(key));
                    }
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> row.get("createTime").getAsString()).reversed());
            return StandInServer.reply(1, "", StandInServer.page(rows, request.intParam("page", 1)));
        });
        // gUser/invitationCode: the code of the friend who invited this user, taken once per user.
        server.on("/garp/gUser/invitationCode", request -> {
            JsonObject user = server.user(request);
            if (user == null) {
                return StandInServer.expired();
            }
            JsonObject inviter = StandInServer.find(server.list("users"), "userInvitationCode", request.param("invitationCode"));
            if (inviter == null) {
                return StandInServer.reply(0, "邀请码不存在", null);
            }
            if (inviter == user) {
                return StandInServer.reply(0, "不能填写自己的邀请码", null);
            }
            if (user.has("invitedBy")) {
                return StandInServer.reply(0, "您已填写过邀请码", null);
            }
            user.addProperty("invitedBy", inviter.get("id").getAsInt());
            inviter.addProperty("userRange", inviter.get("userRange").getAsInt() + 1);
            return StandInServer.reply(1, "邀请成功", null);
        });
    }
}

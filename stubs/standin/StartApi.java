/*
 * Stand-in server, the start: okayapi's review check (hn1.api.okayapi.com), answered from the world's "review" row.
 */
package standin;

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
    }
}

/*
 * Stand-in server, the review-mode forum (bbs.forum.example): POST /api/mobileapp/index.php with a JSON body whose
 * "module" picks the answer — "groups": the channels of the world's "forum"; "comments": one page (10) of the
 * comments of the channel with that "id" and "created". Replies are {"code":1|0,"msg":...,"html":[...]}; a closed
 * forum (its "closed" text set) answers code 0 with that text.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class ForumApi {

    private static final int PAGE_SIZE = 10;

    private ForumApi() {
    }

    static void register(StandInServer server) {
        server.on("/api/mobileapp/index.php", request -> {
            JsonObject forum = server.world.getAsJsonObject("forum");
            JsonObject content = JsonParser.parseString(request.text()).getAsJsonObject();
            String module = content.has("module") ? content.get("module").getAsString() : "";
            if (forum.has("closed") && !forum.get("closed").isJsonNull()) {
                return answer(0, forum.get("closed").getAsString(), null);
            }
            JsonArray channels = forum.getAsJsonArray("channels");
            if ("groups".equals(module)) {
                JsonArray html = new JsonArray();
                for (JsonElement channel : channels) {
                    JsonObject shown = channel.getAsJsonObject().deepCopy();
                    shown.remove("comments");
                    html.add(shown);
                }
                return answer(1, "", html);
            }
            if ("comments".equals(module)) {
                JsonObject channel = StandInServer.find(channels, "id", content.get("id").getAsString());
                if (channel == null || !channel.get("created").equals(content.get("created"))) {
                    return answer(0, "内容不存在", null);
                }
                JsonArray comments = channel.getAsJsonArray("comments");
                int from = (Math.max(1, content.get("page").getAsInt()) - 1) * PAGE_SIZE;
                JsonArray html = new JsonArray();
                for (int i = from; i < Math.min(from + PAGE_SIZE, comments.size()); i++) {
                    html.add(comments.get(i));
                }
                return answer(1, "", html);
            }
            return answer(0, "", null);
        });
    }

    private static JsonObject answer(int code, String msg, JsonArray html) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("html", html);
        return reply;
    }
}

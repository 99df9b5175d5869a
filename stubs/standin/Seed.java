/*
 * Stand-in setting: the JSON seed that the stand-ins of stubs/ read. Its path is the system property
 * "standin.seed" (default stubs/seed.json). "world" is the stand-in server's world; "device" holds what
 * the device and service stand-ins hand out (location fix, ad, signed-in account, push client id).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class Seed {
    private static JsonObject seed;

    private Seed() {
    }

    public static synchronized JsonObject get() {
        if (seed == null) {
            String path = System.getProperty("standin.seed", "stubs/seed.json");
            try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in seed not readable: " + path, e);
            }
        }
        return seed;
    }

    /** A copy of the seed's "world", for the stand-in server to change. */
    public static JsonObject world() {
        JsonElement world = get().get("world");
        return world == null ? new JsonObject() : world.getAsJsonObject().deepCopy();
    }

    /** One setting of the device and service stand-ins, or null when the seed gives none. */
    public static synchronized JsonObject device(String name) {
        JsonElement device = get().get("device");
        if (device == null || !device.getAsJsonObject().has(name) || device.getAsJsonObject().get(name).isJsonNull()) {
            return null;
        }
        return device.getAsJsonObject().getAsJsonObject(name);
    }

    /** Sets or clears (null) one device setting for the rest of the run. */
    public static synchronized void setDevice(String name, JsonObject value) {
        JsonObject root = get();
        if (!root.has("device")) {
            root.add("device", new JsonObject());
        }
        root.getAsJsonObject("device").add(name, value);
    }
}

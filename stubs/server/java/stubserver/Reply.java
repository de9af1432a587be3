package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in server: one reply in the app's envelope,
 * {"status": true|false, "message": "...", "data": ...}, written with Gson. Other top-level keys
 * (e.g. "success") are added with {@link #with}.
 */
public class Reply {

    static final Gson GSON = new Gson();

    private final JsonObject body = new JsonObject();
    private int code = 200;
    private String location;

    private Reply(boolean status, String message) {
        body.addProperty("status", status);
        body.addProperty("message", message);
    }

    /** Success; data is a JsonElement or any object Gson can write, or null for none. */
    public static Reply ok(String message, Object data) {
        return new Reply(true, message).with("data", data);
    }

    public static Reply fail(String message) {
        return new Reply(false, message);
    }

    /** Sends the browser on to another address (302), as a web page does. */
    public static Reply redirect(String url) {
        Reply reply = new Reply(true, "Redirecting").code(302);
        reply.location = url;
        return reply;
    }

    /** Adds or replaces a top-level key. */
    public Reply with(String key, Object value) {
        if (value != null) {
            body.add(key, GSON.toJsonTree(value));
        }
        return this;
    }

    Reply code(int code) {
        this.code = code;
        return this;
    }

    int code() {
        return code;
    }

    String location() {
        return location;
    }

    String toJson() {
        return GSON.toJson(body);
    }
}

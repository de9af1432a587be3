package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Part of the stand-in server: my account. Changing the password, the PayPal e-mail, the
 * notification and privacy settings (their list and default statuses are seed.json's "settings"),
 * deleting the account and signing out.
 */
public class AccountRoutes implements StubServer.Area {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** The sections of seed.json's "settings", and the keys the app reads and saves them under. */
    private static final String[][] SECTIONS = {
            {"general", "general_notifications", "general_settings"},
            {"privacy", "privacy_notifications", "privacy_settings"}};

    @Override
    public void register(StubServer server) {
        server.route("account_setting", AccountRoutes::accountSetting);
        server.route("save_paypal", AccountRoutes::savePaypal);
        server.route("get_email_notification", AccountRoutes::getEmailNotification);
        server.route("save_email_notification", AccountRoutes::saveEmailNotification);
        server.route("delete_account", AccountRoutes::deleteAccount);
        server.route("logout", AccountRoutes::logout);
    }

    static Reply accountSetting(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        String password = request.get("password", "");
        if (!me.password.equals(request.get("old_password", ""))) {
            return Reply.fail("Your old password is wrong");
        }
        if (password.length() < 6) {
            return Reply.fail("password must be more than 6 characters");
        }
        if (!password.equals(request.get("confirm_password", ""))) {
            return Reply.fail("confirm password not match");
        }
        me.password = password;
        return Reply.ok("Your password has been changed", null);
    }

    static Reply savePaypal(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        String paypalId = request.get("paypalid", "");
        if (!EMAIL.matcher(paypalId).matches()) {
            return Reply.fail("Please enter a valid PayPal e-mail");
        }
        me.paypalId = paypalId;
        return Reply.ok("Your PayPal id has been saved", null);
    }

    /** Each setting of the seed with my status: the one I saved, else the seed's. */
    static Reply getEmailNotification(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        JsonObject data = new JsonObject();
        for (String[] section : SECTIONS) {
            JsonArray items = new JsonArray();
            for (JsonElement element : definitions(store, section[0])) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                String saved = me.settings.get(item.get("id").getAsString());
                if (saved != null) {
                    item.addProperty("status", saved);
                }
                items.add(item);
            }
            data.add(section[1], items);
        }
        return Reply.ok("Settings", data);
    }

    /** settings: {"general_settings":[{"typeId","status"}],"privacy_settings":[...]}; all are checked before any is kept. */
    static Reply saveEmailNotification(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        Map<String, String> chosen = new HashMap<>();
        try {
            JsonObject settings = JsonParser.parseString(request.get("settings", "")).getAsJsonObject();
            for (String[] section : SECTIONS) {
                if (!settings.has(section[2])) {
                    continue;
                }
                for (JsonElement element : settings.getAsJsonArray(section[2])) {
                    String id = element.getAsJsonObject().get("typeId").getAsString();
                    String status = element.getAsJsonObject().get("status").getAsString();
                    if (!known(store, section[0], id) || !(status.equals("0") || status.equals("1"))) {
                        return Reply.fail("Invalid settings");
                    }
                    chosen.put(id, status);
                }
            }
        } catch (RuntimeException e) {
            return Reply.fail("Invalid settings");
        }
        me.settings.putAll(chosen);
        return Reply.ok("Your settings have been saved", null);
    }

    static Reply deleteAccount(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        if (!me.password.equals(request.get("password", ""))) {
            return Reply.fail("The password is wrong");
        }
        store.removeMember(me.id);
        return Reply.ok("Your account has been deleted", null);
    }

    /** Signs the device out: it gets no more pushes for the member. */
    static Reply logout(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        if (me.deviceId != null && me.deviceId.equals(request.get("device_id"))) {
            me.deviceId = null;
        }
        return Reply.ok("You have been signed out", null);
    }

    private static JsonArray definitions(Store store, String section) {
        JsonElement settings = store.seed("settings");
        return settings == null ? new JsonArray() : settings.getAsJsonObject().getAsJsonArray(section);
    }

    private static boolean known(Store store, String section, String id) {
        for (JsonElement element : definitions(store, section)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }
}

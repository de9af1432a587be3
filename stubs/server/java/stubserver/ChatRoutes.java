package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the message list, a conversation's history and sending a message
 * (text, a picture in "attachments[]" kept under /media/, or a location). Messages are the
 * store's, numbered in the order they are sent; gifts come from SocialRoutes.sendGift.
 */
public class ChatRoutes implements StubServer.Area {

    /** Messages a history page holds. */
    static final int PAGE = 20;

    @Override
    public void register(StubServer server) {
        server.route("message_list", ChatRoutes::messageList);
        server.route("chat_history", ChatRoutes::chatHistory);
        server.route("send_msg", ChatRoutes::sendMsg);
    }

    /** type "" = my conversations, newest first; "favouriteusers" = the members I favourited, newest first. */
    static Reply messageList(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        Map<String, Store.Message> last = new LinkedHashMap<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Store.Message message = store.messages.get(i);
            String other = me.id.equals(message.senderId) ? message.receiverId : me.id.equals(message.receiverId) ? message.senderId : null;
            if (other != null && !last.containsKey(other)) {
                last.put(other, message);
            }
        }
        List<String> ids = new ArrayList<>(last.keySet());
        if ("favouriteusers".equals(request.get("type"))) {
            ids = store.pairs(Store.FAVOURITE).from(me.id);
            Collections.reverse(ids);
        }
        JsonArray data = new JsonArray();
        for (String id : ids) {
            Member other = store.member(id);
            if (other == null) {
                continue;
            }
            Store.Message message = last.get(id);
            int unread = 0;
            for (Store.Message m : store.messages) {
                if (m.senderId.equals(id) && m.receiverId.equals(me.id) && !m.read) {
                    unread++;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("userid", other.id);
            item.addProperty("username", other.firstName);
            item.addProperty("userimg", store.url(other.profileImage));
            item.addProperty("lastmsg", message == null ? "" : message.message);
            item.addProperty("msgtype", message == null ? "" : message.type);
            item.addProperty("unread_msg", String.valueOf(unread));
            // A member is online while signed in on a device (login keeps its device id).
            item.addProperty("online", other.deviceId != null && !other.deviceId.isEmpty() ? "y" : "n");
            item.addProperty("is_user_blocked", store.pairs(Store.BLOCK).has(me.id, other.id) ? 1 : 0);
            item.addProperty("are_you_bloked", store.pairs(Store.BLOCK).has(other.id, me.id) ? 1 : 0);
            data.add(item);
        }
        return Reply.ok(data.size() == 0 ? "No users found" : "Users", data);
    }

    /**
     * "newer": the first page after highest_id (with highest_id 0, the latest page); "older": the
     * page before lowest_id. Oldest first; the messages to me that it returns are read now.
     */
    static Reply chatHistory(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        Member other = store.member(request.get("select_user_id"));
        if (me == null || other == null) {
            return Reply.fail("User not found");
        }
        long highest = number(request.get("highest_id", "0"));
        long lowest = number(request.get("lowest_id", "0"));
        boolean older = "older".equals(request.get("type"));
        List<Store.Message> pair = new ArrayList<>();
        for (Store.Message message : store.messages) {
            boolean between = message.senderId.equals(me.id) && message.receiverId.equals(other.id)
                    || message.senderId.equals(other.id) && message.receiverId.equals(me.id);
            long id = number(message.id);
            if (between && (older ? id < lowest : highest == 0 || id > highest)) {
                pair.add(message);
            }
        }
        List<Store.Message> page = older || highest == 0
                ? pair.subList(Math.max(0, pair.size() - PAGE), pair.size())
                : pair.subList(0, Math.min(PAGE, pair.size()));
        JsonArray messages = new JsonArray();
        for (Store.Message message : page) {
            if (message.receiverId.equals(me.id)) {
                message.read = true;
            }
            messages.add(SocialRoutes.messageItem(message));
        }
        String low = page.isEmpty() ? String.valueOf(lowest) : page.get(0).id;
        String high = page.isEmpty() ? String.valueOf(highest) : page.get(page.size() - 1).id;
        return Reply.ok("Messages", SocialRoutes.chatData(messages, low, high));
    }

    /** Text in "msg", a picture in "attachments[]", or a location in latitude/longitude. */
    static Reply sendMsg(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        Member receiver = store.member(request.get("receiver_user_id"));
        if (me == null || receiver == null) {
            return Reply.fail("User not found");
        }
        if (store.blockedEitherWay(me.id, receiver.id)) {
            return Reply.fail("You can not send a message to this member");
        }
        Request.FilePart file = request.file("attachments[]");
        String text = request.get("msg", "");
        Store.Message message;
        if (file != null) {
            message = SocialRoutes.addMessage(store, me.id, receiver.id, "attachment");
            message.attachment = store.url(store.saveFile(file.bytes, file.fileName));
        } else if (request.has("latitude") && request.has("longitude")) {
            message = SocialRoutes.addMessage(store, me.id, receiver.id, "location");
            message.latitude = request.get("latitude");
            message.longitude = request.get("longitude");
        } else if (!text.isEmpty()) {
            message = SocialRoutes.addMessage(store, me.id, receiver.id, "normal");
            message.message = text;
        } else {
            return Reply.fail("Please type something");
        }
        return Reply.ok("Message sent", SocialRoutes.sent(message));
    }

    private static long number(String id) {
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return 0;
        }
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in server: blocking, the gift list and sending a gift, which more than one
 * area of the app calls. A gift is kept as a chat message of type "gift"; messageItem and
 * chatData write messages the way the chat screens read them.
 */
public class SocialRoutes implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("block_user", SocialRoutes::blockUser);
        server.route("unblock_user", SocialRoutes::unblockUser);
        server.route("gift_list", SocialRoutes::giftList);
        server.route("send_gift", SocialRoutes::sendGift);
    }

    /** user_id is the member to block, blockedBy the one who blocks. */
    static Reply blockUser(Request request, Store store) {
        Member target = store.member(request.get("user_id"));
        Member me = store.member(request.get("blockedBy"));
        if (target == null || me == null) {
            return Reply.fail("User not found");
        }
        store.pairs(Store.BLOCK).add(me.id, target.id);
        return Reply.ok(target.firstName + " is blocked", null);
    }

    static Reply unblockUser(Request request, Store store) {
        Member target = store.member(request.get("user_id"));
        Member me = store.member(request.get("blockedBy"));
        if (target == null || me == null) {
            return Reply.fail("User not found");
        }
        if (!store.pairs(Store.BLOCK).remove(me.id, target.id)) {
            return Reply.fail(target.firstName + " is not blocked");
        }
        return Reply.ok(target.firstName + " is unblocked", null);
    }

    static Reply giftList(Request request, Store store) {
        JsonArray data = new JsonArray();
        for (Store.Item gift : store.gifts) {
            JsonObject item = new JsonObject();
            item.addProperty("id", gift.id);
            item.addProperty("userimg", store.url(gift.image));
            item.addProperty("giftName", gift.name);
            data.add(item);
        }
        return Reply.ok("Gifts", data);
    }

    static Reply sendGift(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        Member receiver = store.member(request.get("receiver_user_id"));
        Store.Item gift = Store.find(store.gifts, request.get("giftid"));
        if (me == null || receiver == null) {
            return Reply.fail("User not found");
        }
        if (gift == null) {
            return Reply.fail("please select gift");
        }
        if (store.blockedEitherWay(me.id, receiver.id)) {
            return Reply.fail("You can not send a gift to this member");
        }
        Store.Message message = addMessage(store, me.id, receiver.id, "gift");
        message.message = gift.name;
        message.gift = store.url(gift.image);
        store.notify(receiver.id, me.id, "gift", "New gift", me.firstName + " sent you a gift");
        return Reply.ok("Gift has been sent", sent(message));
    }

    /** The reply's data for a message just sent (ChatMsgResPojo): a ChatPojoItem holding that one message. */
    static JsonObject sent(Store.Message message) {
        JsonArray messages = new JsonArray();
        messages.add(messageItem(message));
        JsonObject data = new JsonObject();
        data.add("data", chatData(messages, message.id, message.id));
        return data;
    }

    /** A new message from sender to receiver, with the next message id, stored unread. */
    public static Store.Message addMessage(Store store, String senderId, String receiverId, String type) {
        Store.Message message = new Store.Message();
        message.id = store.newId("message");
        message.senderId = senderId;
        message.receiverId = receiverId;
        message.type = type;
        message.createdDate = Store.now();
        store.messages.add(message);
        return message;
    }

    /** A ChatPojoMessagesItem. */
    public static JsonObject messageItem(Store.Message message) {
        JsonObject item = new JsonObject();
        item.addProperty("message_id", message.id);
        item.addProperty("sender_id", message.senderId);
        item.addProperty("receiver_id", message.receiverId);
        item.addProperty("type", message.type);
        item.addProperty("message", message.message);
        item.addProperty("gift", message.gift);
        item.addProperty("attachement_full_path", message.attachment);
        item.addProperty("latitude", message.latitude);
        item.addProperty("longitude", message.longitude);
        item.addProperty("created_date", message.createdDate);
        item.addProperty("read_status", message.read ? "1" : "0");
        item.addProperty("floating", "");
        return item;
    }

    /** A ChatPojoItem: the messages with the lowest and highest ids among them. */
    public static JsonObject chatData(JsonArray messages, String lowestId, String highestId) {
        JsonObject data = new JsonObject();
        data.add("messages", messages);
        data.addProperty("lowest_id", lowestId);
        data.addProperty("highest_id", highestId);
        return data;
    }
}

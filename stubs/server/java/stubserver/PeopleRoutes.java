package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in server: the people lists of "my page" (matches, who liked me, visitors, who
 * favourited me, my favourites, whom I blocked), 15 to a page, newest first, and my notifications,
 * 10 to a page, newest first. A card's "block" is the action it offers: "unblock" for a member I
 * blocked, "block" otherwise. Members who blocked me are left out.
 */
public class PeopleRoutes implements StubServer.Area {

    public static final String MY_FAVORITES = "my-favorites";
    public static final int NOTIFICATION_PAGE_SIZE = 10;

    @Override
    public void register(StubServer server) {
        server.route("mypage", PeopleRoutes::myPage);
        server.route("get_notification", PeopleRoutes::getNotification);
    }

    static Reply myPage(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        String type = request.get("type", "");
        Store.Pairs likes = store.pairs(Store.LIKE);
        List<String> ids;
        if (type.equals("matched")) {
            ids = new ArrayList<>();
            for (String id : likes.to(me.id)) {
                if (likes.has(me.id, id)) {
                    ids.add(id);
                }
            }
        } else if (type.equals("liked-me")) {
            ids = likes.to(me.id);
        } else if (type.equals("visitors")) {
            ids = store.pairs(Store.VISIT).to(me.id);
        } else if (type.equals("favorited-me")) {
            ids = store.pairs(Store.FAVOURITE).to(me.id);
        } else if (type.equals(MY_FAVORITES)) {
            ids = store.pairs(Store.FAVOURITE).from(me.id);
        } else if (type.equals("blocked")) {
            ids = store.pairs(Store.BLOCK).from(me.id);
        } else {
            return Reply.fail("Unknown list: " + type);
        }
        Collections.reverse(ids);
        List<Member> others = new ArrayList<>();
        for (String id : ids) {
            Member other = store.member(id);
            if (other != null && other.isActive() && !store.pairs(Store.BLOCK).has(other.id, me.id)) {
                others.add(other);
            }
        }
        double[] position = Store.position(request);
        JsonArray page = new JsonArray();
        for (Member other : HomeRoutes.page(others, request.get("pageno"), HomeRoutes.PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            item.addProperty("user_id", other.id);
            item.addProperty("first_name", other.firstName);
            String age = Store.age(other.birthDate);
            item.addProperty("age", age.isEmpty() ? 0 : Integer.parseInt(age));
            item.addProperty("distance", Store.distanceText(position, other));
            item.addProperty("no_of_photos", String.valueOf(other.media(Member.Media.PHOTO).size()));
            item.addProperty("user_profile_picture_url", store.url(other.profileImage));
            item.addProperty("block", store.pairs(Store.BLOCK).has(me.id, other.id) ? "unblock" : "block");
            page.add(item);
        }
        return Reply.ok(page.size() == 0 ? "No data found" : "Members", page);
    }

    /** My notifications from members still there and not blocked either way; those sent are marked read. */
    static Reply getNotification(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        List<Store.Notification> mine = new ArrayList<>();
        for (Store.Notification notification : store.notifications) {
            if (notification.toUserId.equals(me.id) && store.member(notification.fromUserId) != null
                    && !store.blockedEitherWay(me.id, notification.fromUserId)) {
                mine.add(0, notification);
            }
        }
        JsonArray page = new JsonArray();
        for (Store.Notification notification : HomeRoutes.page(mine, request.get("pageno"), NOTIFICATION_PAGE_SIZE)) {
            notification.read = true;
            JsonObject item = new JsonObject();
            item.addProperty("from_user_id", notification.fromUserId);
            item.addProperty("notification_type", notification.type);
            item.addProperty("action", notification.title);
            item.addProperty("notification_title", notification.title);
            item.addProperty("notification", notification.text);
            item.addProperty("notification_date", notification.createdDate);
            item.addProperty("time_ago", timeAgo(notification.createdDate));
            item.addProperty("image", store.url(store.member(notification.fromUserId).profileImage));
            item.addProperty("notification_url", "");
            page.add(item);
        }
        return Reply.ok(page.size() == 0 ? "No notifications yet" : "Notifications", page);
    }

    /** "just now", "5 minutes ago", "2 hours ago", "3 days ago" for a Store.now() date. */
    static String timeAgo(String date) {
        long minutes;
        try {
            minutes = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime()) / 60000;
        } catch (Exception e) {
            return date;
        }
        if (minutes < 1) {
            return "just now";
        }
        long[] sizes = {60 * 24, 60, 1};
        String[] names = {"day", "hour", "minute"};
        for (int i = 0; i < sizes.length; i++) {
            long count = minutes / sizes[i];
            if (count > 0) {
                return count + " " + names[i] + (count == 1 ? "" : "s") + " ago";
            }
        }
        return "just now";
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in server: the home grid. The other active members with a completed profile,
 * leaving out blocked pairs, nearest first from the position sent, 15 to a page from page 1.
 */
public class HomeRoutes implements StubServer.Area {

    public static final int PAGE_SIZE = 15;

    @Override
    public void register(StubServer server) {
        server.route("encounter", HomeRoutes::encounter);
    }

    static Reply encounter(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        double[] position = Store.position(request);
        if (position != null) {
            me.latitude = position[0];
            me.longitude = position[1];
        }
        List<Member> others = new ArrayList<>();
        for (Member other : store.members()) {
            if (shown(store, me, other)) {
                others.add(other);
            }
        }
        JsonArray page = new JsonArray();
        for (Member other : page(nearestFirst(others, position), request.get("pageno"), PAGE_SIZE)) {
            page.add(homeItem(store, me, other, position));
        }
        return Reply.ok(page.size() == 0 ? "No members found" : "Members", page);
    }

    /** Whether the grid shows the other member to me: active, profile completed, and no block either way. */
    static boolean shown(Store store, Member me, Member other) {
        return other != me && other.isActive() && "1".equals(other.profileCompleted) && !store.blockedEitherWay(me.id, other.id);
    }

    /** Members with a known distance first, nearest first; the rest keep their order after them. */
    public static List<Member> nearestFirst(List<Member> members, final double[] position) {
        List<Member> sorted = new ArrayList<>(members);
        if (position != null) {
            Collections.sort(sorted, new Comparator<Member>() {
                @Override
                public int compare(Member a, Member b) {
                    return Double.compare(distance(a), distance(b));
                }

                private double distance(Member member) {
                    return member.hasLocation() ? Store.distanceKm(position[0], position[1], member.latitude, member.longitude) : Double.MAX_VALUE;
                }
            });
        }
        return sorted;
    }

    /** One page of a list; pages are numbered from 1 and a missing or bad number means 1. */
    public static <T> List<T> page(List<T> list, String pageNo, int size) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageNo.trim()));
        } catch (Exception e) {
            page = 1;
        }
        int from = (page - 1) * size;
        return from >= list.size() ? Collections.<T>emptyList() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** The other member as a HomePojoItem for me. */
    public static JsonObject homeItem(Store store, Member me, Member other, double[] position) {
        JsonObject item = new JsonObject();
        item.addProperty("user_id", other.id);
        item.addProperty("firstname", other.firstName);
        item.addProperty("age", Store.age(other.birthDate));
        item.addProperty("distance", Store.distanceText(position, other));
        item.addProperty("like", ProfileRoutes.yesNo(store.pairs(Store.LIKE).has(me.id, other.id)));
        item.addProperty("user_profile_picture", store.url(other.profileImage));
        return item;
    }
}

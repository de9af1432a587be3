package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: browsing other members. Likes, favourites and private-photo
 * permissions kept as pairs, the search fields and the filtered home grid, comments on photos and
 * one's own gallery. The search last applied is kept per member and offered back as the fields'
 * defaults; "Any" leads the options of a single choice and stands for no condition.
 */
public class BrowseRoutes implements StubServer.Area {

    static final String ANY = "Any";
    /** The default that DynamicControls shows, and reads as nothing ticked, for a multiple choice. */
    static final String NONE_SELECTED = "None selected";

    @Override
    public void register(StubServer server) {
        server.route("like_dislike", BrowseRoutes::likeDislike);
        server.route("allow_private_photos", BrowseRoutes::allowPrivatePhotos);
        server.route("add_favourite", BrowseRoutes::addFavourite);
        server.route("get_dynamic_field", BrowseRoutes::getDynamicField);
        server.route("apply_filter", BrowseRoutes::applyFilter);
        server.route("get_comments", BrowseRoutes::getComments);
        server.route("post_comments", BrowseRoutes::postComments);
        server.route("gallery_media", BrowseRoutes::galleryMedia);
    }

    /** user_id likes or stops liking likedby (type like / dislike). */
    static Reply likeDislike(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        Member other = store.member(request.get("likedby"));
        if (me == null || other == null || me == other) {
            return Reply.fail("User not found");
        }
        if (store.blockedEitherWay(me.id, other.id)) {
            return Reply.fail("You can not like this member");
        }
        Store.Pairs likes = store.pairs(Store.LIKE);
        if ("like".equals(request.get("type"))) {
            if (!likes.has(me.id, other.id)) {
                likes.add(me.id, other.id);
                store.notify(other.id, me.id, "like", "New like", me.firstName + " liked you");
            }
            String text = likes.has(other.id, me.id) ? "You and " + other.firstName + " are a match" : "You liked " + other.firstName;
            return Reply.ok(text, null).with("success", text);
        }
        if ("dislike".equals(request.get("type"))) {
            likes.remove(me.id, other.id);
            return Reply.ok("You no longer like " + other.firstName, null);
        }
        return Reply.fail("Unknown type");
    }

    /** Lets allowed_user_id see user_id's private photos, or takes that back. */
    static Reply allowPrivatePhotos(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        Member other = store.member(request.get("allowed_user_id"));
        if (me == null || other == null || me == other) {
            return Reply.fail("User not found");
        }
        if (store.pairs(Store.PRIVATE_ALLOW).remove(me.id, other.id)) {
            return Reply.ok(other.firstName + " can no longer see your private photos", null);
        }
        store.pairs(Store.PRIVATE_ALLOW).add(me.id, other.id);
        return Reply.ok(other.firstName + " can now see your private photos", null);
    }

    /** Adds favourited_user_id to user_id's favourites, or removes it when it is there. */
    static Reply addFavourite(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        Member other = store.member(request.get("favourited_user_id"));
        if (me == null || other == null || me == other) {
            return Reply.fail("User not found");
        }
        if (store.pairs(Store.FAVOURITE).remove(me.id, other.id)) {
            return Reply.ok(other.firstName + " is removed from your favourites", null);
        }
        store.pairs(Store.FAVOURITE).add(me.id, other.id);
        store.notify(other.id, me.id, "favourite", "New favourite", me.firstName + " added you to favourites");
        return Reply.ok(other.firstName + " is added to your favourites", null);
    }

    /** The search fields, with the member's last search (or no condition) as default_value. */
    static Reply getDynamicField(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        JsonArray data = new JsonArray();
        for (JsonObject definition : store.fields) {
            JsonObject field = definition.deepCopy();
            String selectType = field.get("select_type").getAsString();
            boolean single = "single".equals(selectType);
            if (single) {
                JsonArray options = new JsonArray();
                options.add(ANY);
                options.addAll(field.getAsJsonArray("field_options"));
                field.add("field_options", options);
            }
            List<String> chosen = me.search.get(field.get("name").getAsString());
            JsonArray defaults = new JsonArray();
            if (chosen != null && !chosen.isEmpty()) {
                for (String value : chosen) {
                    defaults.add(value);
                }
            } else {
                defaults.add(single ? ANY : "multiple".equals(selectType) ? NONE_SELECTED : "");
            }
            field.add("default_value", defaults);
            data.add(field);
        }
        return Reply.ok("Search fields", data);
    }

    /**
     * The members that the home grid would show and whose answers meet every condition of
     * dynamic_fields (a JSON object: field name to the chosen values), nearest first. A text
     * condition is a part of the answer, a single choice the answer itself, a multiple choice any
     * of the answers. None found is a failure, which the app shows as its no-data image.
     */
    static Reply applyFilter(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        Map<String, List<String>> search = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(request.get("dynamic_fields", "{}")).getAsJsonObject().entrySet()) {
                List<String> values = new ArrayList<>();
                for (JsonElement value : entry.getValue().getAsJsonArray()) {
                    if (!value.getAsString().trim().isEmpty() && !ANY.equals(value.getAsString())) {
                        values.add(value.getAsString().trim());
                    }
                }
                search.put(entry.getKey(), values);
            }
        } catch (RuntimeException e) {
            return Reply.fail("The search could not be read");
        }
        me.search = search;
        double[] position = Store.position(request);
        List<Member> found = new ArrayList<>();
        for (Member other : store.members()) {
            if (HomeRoutes.shown(store, me, other) && meets(store, other, search)) {
                found.add(other);
            }
        }
        if (found.isEmpty()) {
            return Reply.fail("No member matches your search");
        }
        JsonArray data = new JsonArray();
        for (Member other : HomeRoutes.nearestFirst(found, position)) {
            data.add(HomeRoutes.homeItem(store, me, other, position));
        }
        return Reply.ok("Members", data);
    }

    private static boolean meets(Store store, Member member, Map<String, List<String>> search) {
        for (JsonObject field : store.fields) {
            List<String> wanted = search.get(field.get("name").getAsString());
            if (wanted == null || wanted.isEmpty()) {
                continue;
            }
            List<String> answers = member.fields.get(field.get("name").getAsString());
            boolean met = false;
            for (String answer : answers == null ? Collections.<String>emptyList() : answers) {
                for (String value : wanted) {
                    met |= "text".equals(field.get("type").getAsString())
                            ? answer.toLowerCase().contains(value.toLowerCase()) : answer.equalsIgnoreCase(value);
                }
            }
            if (!met) {
                return false;
            }
        }
        return true;
    }

    /** The comments on photo imageid, oldest first. */
    static Reply getComments(Request request, Store store) {
        if (photo(store, request.get("imageid")) == null) {
            return Reply.fail("Photo not found");
        }
        return Reply.ok("Comments", comments(store, request.get("imageid")));
    }

    /** user_id comments on photo imageid; the reply holds all its comments. */
    static Reply postComments(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null || photo(store, request.get("imageid")) == null) {
            return Reply.fail("Photo not found");
        }
        String text = request.get("comment", "");
        if (text.isEmpty()) {
            return Reply.fail("Please write something in comment box");
        }
        Store.Comment comment = new Store.Comment();
        comment.id = store.newId("comment");
        comment.mediaId = request.get("imageid");
        comment.userId = me.id;
        comment.text = text;
        comment.createdDate = Store.now();
        store.comments.add(comment);
        return Reply.ok("Your comment is posted", comments(store, comment.mediaId));
    }

    private static Member.Media photo(Store store, String id) {
        for (Member member : store.members()) {
            for (Member.Media media : member.media) {
                if (media.id.equals(id) && !Member.Media.VIDEO.equals(media.kind)) {
                    return media;
                }
            }
        }
        return null;
    }

    private static JsonArray comments(Store store, String mediaId) {
        JsonArray array = new JsonArray();
        for (Store.Comment comment : store.comments) {
            Member writer = store.member(comment.userId);
            if (comment.mediaId.equals(mediaId) && writer != null) {
                JsonObject item = new JsonObject();
                item.addProperty("username", writer.firstName);
                item.addProperty("userpic", store.url(writer.profileImage));
                item.addProperty("comment", comment.text);
                item.addProperty("createdate", comment.createdDate);
                array.add(item);
            }
        }
        return array;
    }

    /** The member's own photos, private photos and videos (GalleryMediaPojoItem). */
    static Reply galleryMedia(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        JsonObject data = new JsonObject();
        data.add("image", ProfileRoutes.photos(store, me.media(Member.Media.PHOTO)));
        data.add("private_image", ProfileRoutes.photos(store, me.media(Member.Media.PRIVATE)));
        JsonArray videos = new JsonArray();
        for (Member.Media video : me.media(Member.Media.VIDEO)) {
            JsonObject item = new JsonObject();
            item.addProperty("videourl", video.link);
            item.addProperty("videoid", video.id);
            videos.add(item);
        }
        data.add("video", videos);
        return Reply.ok("Gallery", data);
    }
}

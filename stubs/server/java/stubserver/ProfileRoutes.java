package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: a member's profile, one's own (user_id only) or another's as seen
 * by login_user_id, whose visit is recorded.
 */
public class ProfileRoutes implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("get_user_profile", ProfileRoutes::getUserProfile);
    }

    static Reply getUserProfile(Request request, Store store) {
        Member member = store.member(request.get("user_id"));
        Member viewer = request.has("login_user_id") ? store.member(request.get("login_user_id")) : member;
        if (member == null || viewer == null) {
            return Reply.fail("User not found");
        }
        if (viewer != member) {
            if (store.pairs(Store.BLOCK).has(member.id, viewer.id)) {
                JsonObject item = new JsonObject();
                item.addProperty("user_id", member.id);
                item.addProperty("are_you_bloked", 1);
                item.addProperty("is_user_blocked", store.pairs(Store.BLOCK).has(viewer.id, member.id) ? 1 : 0);
                return Reply.ok("You are blocked by this member", item);
            }
            store.pairs(Store.VISIT).add(viewer.id, member.id);
            store.notify(member.id, viewer.id, "visit", "Profile visit", viewer.firstName + " visited your profile");
        }
        return Reply.ok("User profile", profileItem(store, member, viewer));
    }

    /** The member as a UserDetailPojoItem, as the viewer (the member itself for one's own profile) sees it. */
    public static JsonObject profileItem(Store store, Member member, Member viewer) {
        boolean own = viewer == member;
        Store.Item gender = Store.find(store.genders, member.genderId);
        Store.Item category = store.category(member.categoryId);
        JsonObject item = new JsonObject();
        item.addProperty("user_id", member.id);
        item.addProperty("username", member.firstName);
        item.addProperty("firstname", member.firstName);
        item.addProperty("lastname", member.lastName);
        item.addProperty("birthdate", member.birthDate);
        item.addProperty("age", Store.age(member.birthDate));
        item.addProperty("gender_id", member.genderId);
        item.addProperty("genderprefrence", gender == null ? "" : gender.name);
        item.addProperty("category", category == null ? "" : category.name);
        item.addProperty("hereto", member.hereTo);
        item.addProperty("relationship", member.relationship);
        item.addProperty("aboutus", member.aboutUs);
        item.addProperty("location", member.location);
        item.addProperty("profile_img", store.url(member.profileImage));
        item.addProperty("isActive", member.isActive);
        item.addProperty("profilecompleted", member.profileCompleted);
        item.addProperty("facebookverify", "0");
        item.addProperty("googleverify", "0");
        item.addProperty("is_ad_enabled", member.adEnabled);
        item.addProperty("notifications_count", String.valueOf(store.unreadNotifications(member.id)));
        item.addProperty("message_count", String.valueOf(store.unreadMessages(member.id)));
        item.addProperty("islike", yesNo(!own && store.pairs(Store.LIKE).has(viewer.id, member.id)));
        item.addProperty("isfavourite", yesNo(!own && store.pairs(Store.FAVOURITE).has(viewer.id, member.id)));
        item.addProperty("allowed_private_photo", yesNo(!own && store.pairs(Store.PRIVATE_ALLOW).has(viewer.id, member.id)));
        item.addProperty("is_user_blocked", !own && store.pairs(Store.BLOCK).has(viewer.id, member.id) ? 1 : 0);
        item.addProperty("are_you_bloked", 0);

        JsonArray interests = new JsonArray();
        for (String id : member.interests) {
            Store.Item interest = Store.find(store.interests, id);
            if (interest != null) {
                interests.add(MyProfileRoutes.interestItem(store, interest));
            }
        }
        item.add("myinterest", interests);
        item.add("myphoto", photos(store, member.media(Member.Media.PHOTO)));
        boolean privateShown = own || store.pairs(Store.PRIVATE_ALLOW).has(member.id, viewer.id);
        item.add("myprivate_photo", photos(store, privateShown ? member.media(Member.Media.PRIVATE) : Collections.<Member.Media>emptyList()));
        JsonArray videos = new JsonArray();
        for (Member.Media video : member.media(Member.Media.VIDEO)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("video", video.link);
            entry.addProperty("imageid", video.id);
            videos.add(entry);
        }
        item.add("myvideo", videos);
        item.add("dynamic_profile_fields", dynamicFields(store, member.fields));
        boolean couple = gender != null && gender.name.contains("Couple");
        item.add("dynamic_profile_parent_fields", couple ? dynamicFields(store, member.partnerFields) : new JsonArray());
        return item;
    }

    /** Photos as UserDetailPojoMyphotoItem (and GalleryMediaPojoPhotoItem) entries. */
    static JsonArray photos(Store store, List<Member.Media> photos) {
        JsonArray array = new JsonArray();
        for (Member.Media photo : photos) {
            JsonObject entry = new JsonObject();
            entry.addProperty("image", store.url(photo.file));
            entry.addProperty("imageid", photo.id);
            array.add(entry);
        }
        return array;
    }

    /** Every field definition with the answers given, under "default_value" ([] when unanswered). */
    public static JsonArray dynamicFields(Store store, Map<String, List<String>> answers) {
        JsonArray array = new JsonArray();
        for (JsonObject definition : store.fields) {
            JsonObject field = definition.deepCopy();
            List<String> values = answers.get(definition.get("name").getAsString());
            JsonArray defaults = new JsonArray();
            if (values != null) {
                for (String value : values) {
                    defaults.add(value);
                }
            }
            field.add("default_value", defaults);
            array.add(field);
        }
        return array;
    }

    static String yesNo(boolean value) {
        return value ? "yes" : "no";
    }
}

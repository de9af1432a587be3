package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the stand-in server: a member filling in and editing their own profile. The basic
 * profile (birth date, gender, category, here-to, partner names), relationship and interests,
 * and their photos and YouTube videos, all stored on the member and read back by get_user_profile.
 */
public class MyProfileRoutes implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("gender_list", MyProfileRoutes::genderList);
        server.route("gender_cat_list", MyProfileRoutes::genderCatList);
        server.route("save_social_data", MyProfileRoutes::saveSocialData);
        server.route("interest_list", MyProfileRoutes::interestList);
        server.route("add_interest", MyProfileRoutes::addInterest);
        server.route("add_photo", MyProfileRoutes::addPhoto);
        server.route("add_video", MyProfileRoutes::addVideo);
        server.route("remove_media", MyProfileRoutes::removeMedia);
    }

    static Reply genderList(Request request, Store store) {
        JsonArray data = new JsonArray();
        for (Store.Item gender : store.genders) {
            JsonObject item = new JsonObject();
            item.addProperty("id", gender.id);
            item.addProperty("gender", gender.name);
            data.add(item);
        }
        return Reply.ok("Genders", data);
    }

    static Reply genderCatList(Request request, Store store) {
        List<Store.Item> categories = store.categories.get(request.get("gender_id", ""));
        if (categories == null) {
            return Reply.fail("Gender not found");
        }
        JsonArray data = new JsonArray();
        for (Store.Item category : categories) {
            JsonObject item = new JsonObject();
            item.addProperty("id", category.id);
            item.addProperty("name", category.name);
            data.add(item);
        }
        return Reply.ok("Gender categories", data);
    }

    static Reply saveSocialData(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        String birthDate = request.get("birthDate", "");
        String age = Store.age(birthDate);
        if (age.isEmpty()) {
            return Reply.fail("Please enter your birth date");
        }
        if (Integer.parseInt(age) < 18) {
            return Reply.fail("You must be 18 or older");
        }
        Store.Item gender = Store.find(store.genders, request.get("gender", ""));
        if (gender == null) {
            return Reply.fail("Please choose gender");
        }
        List<Store.Item> categories = store.categories.get(gender.id);
        if (categories == null || Store.find(categories, request.get("category", "")) == null) {
            return Reply.fail("Please choose gender category");
        }
        String hereTo = request.get("hereTo", "");
        if (hereTo.isEmpty()) {
            return Reply.fail("Please choose here to");
        }
        boolean couple = gender.name.contains("Couple");
        String partnerFirstName = request.get("partner_first_name", "");
        String partnerLastName = request.get("partner_last_name", "");
        if (couple && (partnerFirstName.isEmpty() || partnerLastName.isEmpty())) {
            return Reply.fail("Please enter your partner's name");
        }
        me.birthDate = birthDate;
        me.genderId = gender.id;
        me.categoryId = request.get("category").trim();
        me.hereTo = hereTo;
        me.partnerFirstName = couple ? partnerFirstName : "";
        me.partnerLastName = couple ? partnerLastName : "";
        return Reply.ok("Your details have been saved", null);
    }

    static Reply interestList(Request request, Store store) {
        JsonArray data = new JsonArray();
        for (Store.Item interest : store.interests) {
            data.add(interestItem(store, interest));
        }
        return Reply.ok("Interests", data);
    }

    /** An interest as InterestPojoItem (and UserDetailPojoMyinterestItem) reads it. */
    static JsonObject interestItem(Store store, Store.Item interest) {
        JsonObject item = new JsonObject();
        item.addProperty("id", interest.id);
        item.addProperty("name", interest.name);
        item.addProperty("image", store.url(interest.image));
        return item;
    }

    /** Replaces the member's interests and relationship; this completes a new member's profile. */
    static Reply addInterest(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        List<String> interests = new ArrayList<>();
        for (String id : request.list("interestid")) {
            if (Store.find(store.interests, id) == null) {
                return Reply.fail("Interest not found");
            }
            if (!interests.contains(id)) {
                interests.add(id);
            }
        }
        if (interests.isEmpty()) {
            return Reply.fail("select interest");
        }
        String relationship = request.get("relationship", "");
        if (relationship.isEmpty()) {
            return Reply.fail("select relationship status");
        }
        me.interests = interests;
        me.relationship = relationship;
        me.profileCompleted = "1";
        return Reply.ok("Your profile has been saved", null);
    }

    /** Keeps the "image" part as a public or private photo; it is then served under /media/. */
    static Reply addPhoto(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        Request.FilePart image = request.file("image");
        if (image == null || image.bytes.length == 0) {
            return Reply.fail("Please choose a photo");
        }
        String privacy = request.get("privacy", "public");
        if (!privacy.equals("public") && !privacy.equals("private")) {
            return Reply.fail("Unknown privacy");
        }
        Member.Media photo = new Member.Media();
        photo.id = store.newId("media");
        photo.kind = privacy.equals("private") ? Member.Media.PRIVATE : Member.Media.PHOTO;
        photo.file = store.saveFile(image.bytes, image.fileName);
        me.media.add(photo);
        return Reply.ok("Photo uploaded", null);
    }

    static Reply addVideo(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        String link = request.get("videolink", "");
        if (!link.contains("youtube") && !link.contains("youtu.be")) {
            return Reply.fail("invalid youtube link");
        }
        Member.Media video = new Member.Media();
        video.id = store.newId("media");
        video.kind = Member.Media.VIDEO;
        video.link = link;
        me.media.add(video);
        return Reply.ok("Video added", null);
    }

    /** Removes one of the member's own photos or videos by its media id. */
    static Reply removeMedia(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        String id = request.get("media_id", "");
        for (Iterator<Member.Media> it = me.media.iterator(); it.hasNext(); ) {
            if (it.next().id.equals(id)) {
                it.remove();
                return Reply.ok("Removed", null);
            }
        }
        return Reply.fail("Media not found");
    }
}

package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: one member as the Store keeps it. seed.json's "members" use these
 * field names. Pictures are file names under /media/ (Store.url makes the address).
 */
public class Member {

    /** A photo ("photo" or "private", with a file) or a video ("video", with a link); ids are unique across all media. */
    public static class Media {
        public static final String PHOTO = "photo";
        public static final String PRIVATE = "private";
        public static final String VIDEO = "video";

        public String id;
        public String kind;
        public String file;
        public String link;
    }

    public String id;
    public String email;
    public String password;
    public String deviceId;
    public String isActive = "a";
    /** "1" once the basic profile is filled in, else "0". */
    public String profileCompleted = "0";
    public int adEnabled;

    public String firstName = "";
    public String lastName = "";
    /** yyyy-MM-dd; the age is worked out from it. */
    public String birthDate = "";
    public String genderId = "";
    public String categoryId = "";
    public String hereTo = "";
    public String relationship = "";
    public String aboutUs = "";
    /** The town shown on the profile. */
    public String location = "";
    /** Last known position, null when unknown. */
    public Double latitude;
    public Double longitude;
    public String partnerFirstName = "";
    public String partnerLastName = "";
    public String profileImage;
    public String createdDate;
    public String lastLoginTime;

    public List<String> interests = new ArrayList<>();
    public List<Media> media = new ArrayList<>();
    /** Answers to the dynamic profile fields (Store.fields) by field name, and the partner's. */
    public Map<String, List<String>> fields = new LinkedHashMap<>();
    public Map<String, List<String>> partnerFields = new LinkedHashMap<>();
    public String paypalId = "";
    /** Notification and privacy settings chosen (setting id -> "1"/"0"); the others keep the seed's status. */
    public Map<String, String> settings = new LinkedHashMap<>();
    /** The membership plan's id ("" for none), its last day (yyyy-MM-dd), and the payments for plans. */
    public String planId = "";
    public String planExpiry = "";
    public List<MembershipRoutes.Payment> payments = new ArrayList<>();
    /** The search last applied on Home: field name to the values chosen. */
    public Map<String, List<String>> search = new LinkedHashMap<>();

    public List<Media> media(String kind) {
        List<Media> list = new ArrayList<>();
        for (Media item : media) {
            if (kind.equals(item.kind)) {
                list.add(item);
            }
        }
        return list;
    }

    public boolean isActive() {
        return "a".equals(isActive);
    }

    public boolean hasLocation() {
        return latitude != null && longitude != null;
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the stand-in server: all its data, in memory, seeded from seed.json at start. Routes run
 * one at a time while holding the store's lock, so nothing here needs locking of its own.
 */
public class Store {

    /** Kinds of relation between two members, each kept as a Pairs of (from, to). */
    public static final String LIKE = "like";
    public static final String FAVOURITE = "favourite";
    public static final String BLOCK = "block";
    public static final String VISIT = "visit";
    /** (owner, viewer): the owner lets the viewer see the owner's private photos. */
    public static final String PRIVATE_ALLOW = "private_allow";

    /** A gender, gender category, interest or gift: id, name and, for the last two, an image file. */
    public static class Item {
        public String id;
        public String name;
        public String image;
    }

    public static class Message {
        public String id;
        public String senderId;
        public String receiverId;
        /** "normal", "attachment", "gift" or "location". */
        public String type;
        public String message = "";
        public String gift = "";
        public String attachment = "";
        public String latitude = "";
        public String longitude = "";
        public String createdDate;
        public boolean read;
    }

    /** A comment on a photo (Member.Media id). */
    public static class Comment {
        public String id;
        public String mediaId;
        public String userId;
        public String text;
        public String createdDate;
    }

    public static class Notification {
        public String id;
        public String toUserId;
        public String fromUserId;
        public String type;
        public String title;
        public String text;
        public String createdDate;
        public boolean read;
    }

    /** Ordered (from, to) pairs of member ids; adding an existing pair moves it to the end (newest). */
    public static class Pairs {
        private final LinkedHashSet<String> set = new LinkedHashSet<>();

        private static String key(String from, String to) {
            return from + "|" + to;
        }

        public boolean has(String from, String to) {
            return set.contains(key(from, to));
        }

        public void add(String from, String to) {
            set.remove(key(from, to));
            set.add(key(from, to));
        }

        public boolean remove(String from, String to) {
            return set.remove(key(from, to));
        }

        /** Ids that `from` points at, oldest first. */
        public List<String> from(String from) {
            List<String> ids = new ArrayList<>();
            for (String pair : set) {
                if (pair.startsWith(from + "|")) {
                    ids.add(pair.substring(from.length() + 1));
                }
            }
            return ids;
        }

        /** Ids that point at `to`, oldest first. */
        public List<String> to(String to) {
            List<String> ids = new ArrayList<>();
            for (String pair : set) {
                if (pair.endsWith("|" + to)) {
                    ids.add(pair.substring(0, pair.length() - to.length() - 1));
                }
            }
            return ids;
        }
    }

    private static final String[] PALETTE = {"#E57373", "#64B5F6", "#81C784", "#FFB74D", "#BA68C8", "#4DB6AC", "#F06292", "#A1887F"};

    private final Map<String, Member> members = new LinkedHashMap<>();
    public final List<Item> genders = new ArrayList<>();
    /** Gender categories by gender id. */
    public final Map<String, List<Item>> categories = new LinkedHashMap<>();
    public final List<Item> interests = new ArrayList<>();
    public final List<Item> gifts = new ArrayList<>();
    /** Definitions of the dynamic profile fields (DynamicFieldPojoItem keys, without default_value). */
    public final List<JsonObject> fields = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    private final Map<String, Pairs> pairs = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Long> counters = new HashMap<>();
    private JsonObject seed = new JsonObject();
    /** The billing service's stand-in; it answers unpaid. */
    public BillingStandIn billing = new BillingStandIn();
    private String baseUrl = "";

    void load(String seedPath, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        genders.addAll(items("genders"));
        interests.addAll(items("interests"));
        gifts.addAll(items("gifts"));
        if (seed.has("categories")) {
            Map<String, List<Item>> byGender = Reply.GSON.fromJson(seed.get("categories"), new TypeToken<Map<String, List<Item>>>() { }.getType());
            categories.putAll(byGender);
        }
        if (seed.has("fields")) {
            for (JsonElement field : seed.getAsJsonArray("fields")) {
                fields.add(field.getAsJsonObject());
            }
        }
        if (seed.has("members")) {
            for (JsonElement element : seed.getAsJsonArray("members")) {
                addMember(Reply.GSON.fromJson(element, Member.class));
            }
        }
        if (seed.has("pairs")) {
            for (Map.Entry<String, JsonElement> kind : seed.getAsJsonObject("pairs").entrySet()) {
                for (JsonElement pair : kind.getValue().getAsJsonArray()) {
                    JsonArray ids = pair.getAsJsonArray();
                    pairs(kind.getKey()).add(ids.get(0).getAsString(), ids.get(1).getAsString());
                }
            }
        }
        for (Member member : members.values()) {
            placeholder(member.profileImage);
            for (Member.Media media : member.media) {
                placeholder(media.file);
            }
        }
        for (Item item : interests) {
            placeholder(item.image);
        }
        for (Item item : gifts) {
            placeholder(item.image);
        }
    }

    /** A section of seed.json as it is written there, or null; for areas that seed data of their own. */
    public JsonElement seed(String section) {
        return seed.get(section);
    }

    private List<Item> items(String section) {
        List<Item> list = new ArrayList<>();
        if (seed.has(section)) {
            for (JsonElement element : seed.getAsJsonArray(section)) {
                list.add(Reply.GSON.fromJson(element, Item.class));
            }
        }
        return list;
    }

    // ---- members

    public Member member(String id) {
        return id == null ? null : members.get(id);
    }

    public Member memberByEmail(String email) {
        for (Member member : members.values()) {
            if (member.email != null && member.email.equalsIgnoreCase(email)) {
                return member;
            }
        }
        return null;
    }

    /** Every member, in the order they joined. */
    public Collection<Member> members() {
        return members.values();
    }

    /** Adds a member, giving it (and its media) new ids where it has none. */
    public Member addMember(Member member) {
        member.id = useId("member", member.id);
        for (Member.Media media : member.media) {
            media.id = useId("media", media.id);
        }
        if (member.createdDate == null) {
            member.createdDate = now();
        }
        members.put(member.id, member);
        return member;
    }

    public void removeMember(String id) {
        members.remove(id);
        for (Pairs kind : pairs.values()) {
            for (String other : kind.from(id)) {
                kind.remove(id, other);
            }
            for (String other : kind.to(id)) {
                kind.remove(other, id);
            }
        }
    }

    /** The next id of a kind ("member", "media", "message", ...), numbered from 1. */
    public String newId(String kind) {
        Long last = counters.get(kind);
        long next = last == null ? 1 : last + 1;
        counters.put(kind, next);
        return String.valueOf(next);
    }

    private String useId(String kind, String id) {
        if (id == null || id.isEmpty()) {
            return newId(kind);
        }
        try {
            long value = Long.parseLong(id);
            Long last = counters.get(kind);
            if (last == null || value > last) {
                counters.put(kind, value);
            }
        } catch (NumberFormatException ignored) {
            // a non-numeric seed id takes no part in numbering
        }
        return id;
    }

    // ---- relations

    public Pairs pairs(String kind) {
        Pairs kindPairs = pairs.get(kind);
        if (kindPairs == null) {
            kindPairs = new Pairs();
            pairs.put(kind, kindPairs);
        }
        return kindPairs;
    }

    public boolean blockedEitherWay(String a, String b) {
        return pairs(BLOCK).has(a, b) || pairs(BLOCK).has(b, a);
    }

    // ---- lists

    public static Item find(List<Item> items, String id) {
        for (Item item : items) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    public Item category(String id) {
        for (List<Item> list : categories.values()) {
            Item item = find(list, id);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    // ---- notifications and messages

    public Notification notify(String toUserId, String fromUserId, String type, String title, String text) {
        Notification notification = new Notification();
        notification.id = newId("notification");
        notification.toUserId = toUserId;
        notification.fromUserId = fromUserId;
        notification.type = type;
        notification.title = title;
        notification.text = text;
        notification.createdDate = now();
        notifications.add(notification);
        return notification;
    }

    public int unreadNotifications(String userId) {
        int count = 0;
        for (Notification notification : notifications) {
            if (notification.toUserId.equals(userId) && !notification.read) {
                count++;
            }
        }
        return count;
    }

    public int unreadMessages(String userId) {
        int count = 0;
        for (Message message : messages) {
            if (message.receiverId.equals(userId) && !message.read) {
                count++;
            }
        }
        return count;
    }

    // ---- files

    public byte[] file(String name) {
        return files.get(name);
    }

    /** Keeps an uploaded file and returns its name under /media/. */
    public String saveFile(byte[] bytes, String originalName) {
        String type = contentType(bytes);
        String extension = type.equals("image/png") ? "png" : type.equals("image/jpeg") ? "jpg" : type.equals("image/gif") ? "gif"
                : originalName != null && originalName.lastIndexOf('.') > 0 ? originalName.substring(originalName.lastIndexOf('.') + 1) : "bin";
        String name = "upload-" + newId("file") + "." + extension;
        files.put(name, bytes);
        return name;
    }

    /** The address of a file under /media/; "" for none. */
    public String url(String fileName) {
        return fileName == null || fileName.isEmpty() ? "" : baseUrl + "/media/" + fileName;
    }

    /** The address of one of this server's endpoints. */
    public String apiUrl(String name) {
        return baseUrl + "/api/" + name;
    }

    static String contentType(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    /** A seed picture: a small solid-colour PNG, its colour picked from the name. */
    private void placeholder(String name) throws IOException {
        if (name == null || name.isEmpty() || files.containsKey(name)) {
            return;
        }
        int rgb = Integer.parseInt(PALETTE[Math.abs(name.hashCode() % PALETTE.length)].substring(1), 16);
        int size = 16;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        for (int y = 0; y < size; y++) {
            deflater.write(0);
            for (int x = 0; x < size; x++) {
                deflater.write(rgb >> 16);
                deflater.write(rgb >> 8);
                deflater.write(rgb);
            }
        }
        deflater.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerOut = new DataOutputStream(header);
        headerOut.writeInt(size);
        headerOut.writeInt(size);
        headerOut.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        files.put(name, png.toByteArray());
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---- helpers

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Whole years since a yyyy-MM-dd birth date, or "" when it is unknown. */
    public static String age(String birthDate) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthDate), LocalDate.now()).getYears());
        } catch (Exception e) {
            return "";
        }
    }

    /** Great-circle (haversine) distance in kilometres. */
    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * A position sent by the app as latitude/longitude form fields, or null when none was sent;
     * the app sends "0.0","0.0" when it has no fix.
     */
    public static double[] position(Request request) {
        try {
            double latitude = Double.parseDouble(request.get("latitude"));
            double longitude = Double.parseDouble(request.get("longitude"));
            return latitude == 0 && longitude == 0 ? null : new double[]{latitude, longitude};
        } catch (Exception e) {
            return null;
        }
    }

    /** The distance between a position and a member, as the lists show it ("3.4"), or "" when either is unknown. */
    public static String distanceText(double[] from, Member to) {
        if (from == null || !to.hasLocation()) {
            return "";
        }
        return String.format(Locale.US, "%.1f", distanceKm(from[0], from[1], to.latitude, to.longitude));
    }
}

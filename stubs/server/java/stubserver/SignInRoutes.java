package stubserver;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in server: signing in. A known e-mail signs in with its password; an unknown
 * one becomes a new account whose profile is not completed yet.
 */
public class SignInRoutes implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("login", SignInRoutes::login);
    }

    static Reply login(Request request, Store store) {
        String email = request.get("email", "");
        String password = request.get("password", "");
        if (email.isEmpty() || password.isEmpty()) {
            return Reply.fail("Please enter your email and password");
        }
        Member member = store.memberByEmail(email);
        String message;
        if (member == null) {
            member = new Member();
            member.email = email;
            member.password = password;
            member.firstName = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
            store.addMember(member);
            message = "Your account has been created";
        } else if (!member.password.equals(password)) {
            return Reply.fail("The password is wrong");
        } else if (!member.isActive()) {
            return Reply.fail("This account is not active");
        } else {
            message = "Signed in";
        }
        member.deviceId = request.get("device_id");
        member.lastLoginTime = Store.now();
        return Reply.ok(message, loginItem(store, member));
    }

    /** The member as a LoginPojoItem. */
    public static JsonObject loginItem(Store store, Member member) {
        JsonObject item = new JsonObject();
        item.addProperty("id", member.id);
        item.addProperty("email", member.email);
        item.addProperty("username", member.firstName);
        item.addProperty("firstName", member.firstName);
        item.addProperty("lastName", member.lastName);
        item.addProperty("gender", member.genderId);
        item.addProperty("birthDate", member.birthDate);
        item.addProperty("age", Store.age(member.birthDate));
        item.addProperty("hereTo", member.hereTo);
        item.addProperty("relationship", member.relationship);
        item.addProperty("description", member.aboutUs);
        item.addProperty("location", member.location);
        item.addProperty("profile_img", store.url(member.profileImage));
        item.addProperty("isActive", member.isActive);
        item.addProperty("profileCompleted", member.profileCompleted);
        item.addProperty("loginType", "email");
        item.addProperty("createdDate", member.createdDate);
        item.addProperty("lastLoginTime", member.lastLoginTime);
        return item;
    }
}

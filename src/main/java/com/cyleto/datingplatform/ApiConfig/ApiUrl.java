/*
 * Holds the server addresses as constants. Each endpoint is BASE_URL with its name appended, built
 * once when the class is first used. Requests go to these addresses through ParseJSON, which posts
 * a form.
 */
package com.cyleto.datingplatform.ApiConfig;

/**
 * The server's addresses. Every endpoint hangs off one base address, which the system property
 * "datingplatform.api" sets; without it the app talks to a server on this machine.
 */
public class ApiUrl {

    /**
     * Read once, at class initialisation, so the property must be set before ApiUrl is first
     * touched. The value must end in "/", since names are appended without a separator; a base
     * ending in "api" would give "apilogin".
     */
    public static final String BASE_URL = System.getProperty("datingplatform.api", "http://localhost:8089/api/");

    /**
     * This is a key, not an address, so it does not use BASE_URL.
     */
    public static final String YOUTUBE_API_KEY = "youtube-developer-key";

    /**
     * Sorted by name; the part after the base is the endpoint path on the server.
     */
    public static final String URL_ACCOUNT_SETTING = BASE_URL + "account_setting";
    public static final String URL_ACTIVATE_PLAN = BASE_URL + "activate_plan";
    public static final String URL_ADD_FAVOURITE = BASE_URL + "add_favourite";
    public static final String URL_ADD_INTEREST = BASE_URL + "add_interest";
    public static final String URL_ADD_PHOTO = BASE_URL + "add_photo";
    public static final String URL_ADD_VIDEO = BASE_URL + "add_video";
    public static final String URL_ALLOW_PRIVATE_PHOTOS = BASE_URL + "allow_private_photos";
    public static final String URL_APPLY_COUPON = BASE_URL + "apply_coupon";
    public static final String URL_APPLY_FILTER = BASE_URL + "apply_filter";
    public static final String URL_BLOCK_USER = BASE_URL + "block_user";
    public static final String URL_CHAT_HISTORY = BASE_URL + "chat_history";
    public static final String URL_DELETE_ACCOUNT = BASE_URL + "delete_account";
    public static final String URL_ENCOUNTER = BASE_URL + "encounter";
    public static final String URL_GALLERY_MEDIA = BASE_URL + "gallery_media";
    public static final String URL_GENDER_CAT_LIST = BASE_URL + "gender_cat_list";
    public static final String URL_GENDER_LIST = BASE_URL + "gender_list";
    public static final String URL_GET_COMMENTS = BASE_URL + "get_comments";
    /**
     * FilterActivity posts user_id here to get the search fields.
     */
    public static final String URL_GET_DYNAMIC_FIELD = BASE_URL + "get_dynamic_field";
    public static final String URL_GET_EMAIL_NOTIFICATION = BASE_URL + "get_email_notification";
    public static final String URL_GET_NOTIFICATION = BASE_URL + "get_notification";
    public static final String URL_GET_USER_PROFILE = BASE_URL + "get_user_profile";
    public static final String URL_GIFT_LIST = BASE_URL + "gift_list";
    public static final String URL_INTEREST_LIST = BASE_URL + "interest_list";
    public static final String URL_LIKE_DISLIKE = BASE_URL + "like_dislike";
    /**
     * LoginActivity posts email, password and device_id here.
     */
    public static final String URL_LOGIN = BASE_URL + "login";
    public static final String URL_LOGOUT = BASE_URL + "logout";
    public static final String URL_MEMBERSHIP_PAYMENT = BASE_URL + "membership_payment";
    public static final String URL_MEMBERSHIP_PLAN = BASE_URL + "membership_plan";
    public static final String URL_MESSAGE_LIST = BASE_URL + "message_list";
    /**
     * Serves more than one list: FavoritesFragment asks it with type "my-favorites", pageno and
     * optional coordinates.
     */
    public static final String URL_MYPAGE = BASE_URL + "mypage";
    public static final String URL_PAYMENT_HISTORY = BASE_URL + "payment_history";
    public static final String URL_POST_COMMENTS = BASE_URL + "post_comments";
    public static final String URL_REMOVE_MEDIA = BASE_URL + "remove_media";
    public static final String URL_SAVE_EMAIL_NOTIFICATION = BASE_URL + "save_email_notification";
    public static final String URL_SAVE_PAYPAL = BASE_URL + "save_paypal";
    public static final String URL_SAVE_SOCIAL_DATA = BASE_URL + "save_social_data";
    public static final String URL_SEND_GIFT = BASE_URL + "send_gift";
    public static final String URL_SEND_MSG = BASE_URL + "send_msg";
    public static final String URL_UNBLOCK_USER = BASE_URL + "unblock_user";
}

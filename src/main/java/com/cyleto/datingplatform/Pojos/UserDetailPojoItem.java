/*
 * Holds one user's full profile as decoded by Gson: names and age, profile text, verification
 * values, location, photo and video lists, interests, two lists of dynamic profile fields, like
 * and favourite state, counters and block flags. Nearly every scalar is a String, even the
 * counters and the age, while isAdEnabled and the two block fields are int primitives that read 0
 * when their key is absent. Several fields have getters only; Gson still fills them, since it sets
 * private fields directly instead of calling setters.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetailPojoItem {

    /**
     * Read from "allowed_private_photo" and exposed through a getter only.
     */
    @SerializedName("allowed_private_photo")
    private String allowedprivatephoto;
    @SerializedName("genderprefrence")
    private String genderprefrence;
    @SerializedName("aboutus")
    private String aboutus;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("birthdate")
    private String birthdate;
    @SerializedName("facebookverify")
    private String facebookverify;
    @SerializedName("googleverify")
    private String googleverify;
    /**
     * Each list is null when its key is missing from the JSON, so guard before looping or calling
     * size().
     */
    @SerializedName("myinterest")
    private List<UserDetailPojoMyinterestItem> myinterest;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("hereto")
    private String hereto;
    /**
     * Public and private photos share the UserDetailPojoMyphotoItem type, each an image with its
     * id; only the JSON key, "myphoto" or "myprivate_photo", tells them apart.
     */
    @SerializedName("myphoto")
    private List<UserDetailPojoMyphotoItem> myphoto;
    @SerializedName("myprivate_photo")
    private List<UserDetailPojoMyphotoItem> myprivatePhoto;
    @SerializedName("myvideo")
    private List<UserDetailPojoMyvideoItem> myvideo;
    @SerializedName("relationship")
    private String relationship;
    /**
     * Age arrives as a String here, unlike VisitorPojoItem, where it is an int.
     */
    @SerializedName("age")
    private String age;
    @SerializedName("username")
    private String username;
    @SerializedName("location")
    private String location;
    @SerializedName("isfavourite")
    private String isfavourite;
    @SerializedName("isActive")
    private String isActive;
    @SerializedName("profile_img")
    private String profileImg;
    /**
     * Two lists of the same DynamicFieldPojoItem type: one comes from "dynamic_profile_fields" and
     * the other from "dynamic_profile_parent_fields", stored as dynamicFieldPojoItemPartner.
     */
    @SerializedName("dynamic_profile_fields")
    private List<DynamicFieldPojoItem> dynamicFieldPojoItem;
    @SerializedName("dynamic_profile_parent_fields")
    private List<DynamicFieldPojoItem> dynamicFieldPojoItemPartner;
    @SerializedName("user_id")
    private String userId;
    /**
     * isLike comes from "islike" and, like isfavourite and isActive, is a String, so compare it as
     * text rather than as a boolean.
     */
    @SerializedName("islike")
    private String isLike;
    @SerializedName("gender_id")
    private String genderId;
    /**
     * The JSON key is "category", though the field and its accessors call it genderCategory.
     */
    @SerializedName("category")
    private String genderCategory;
    /**
     * As an int primitive, an absent key leaves 0, which is the same as an explicit 0 from the
     * server.
     */
    @SerializedName("is_ad_enabled")
    private int isAdEnabled;
    /**
     * Both counters are kept as text, so a caller showing a badge must parse them, turning "12"
     * into 12, and must handle null.
     */
    @SerializedName("notifications_count")
    private String notificationsCount;
    @SerializedName("message_count")
    private String messageCount;
    /**
     * Kept as the server's text and exposed through a getter only.
     */
    @SerializedName("profilecompleted")
    private String profilecompleted;
    /**
     * Both block flags are ints read from "is_user_blocked" and "are_you_bloked"; the second key
     * is spelled that way in the JSON and must stay so for Gson to match it.
     */
    @SerializedName("is_user_blocked")
    private int isUserBlocked;
    @SerializedName("are_you_bloked")
    private int areYouBloked;

    public String getAllowedprivatephoto() {
        return allowedprivatephoto;
    }

    public String getProfilecompleted() {
        return profilecompleted;
    }

    public int getAreYouBloked() {
        return areYouBloked;
    }

    public void setAreYouBloked(int areYouBloked) {
        this.areYouBloked = areYouBloked;
    }

    public int getIsUserBlocked() {
        return isUserBlocked;
    }

    public void setIsUserBlocked(int isUserBlocked) {
        this.isUserBlocked = isUserBlocked;
    }

    public String getNotificationsCount() {
        return notificationsCount;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public int getIsAdEnabled() {
        return isAdEnabled;
    }

    public String getGenderCategory() {
        return genderCategory;
    }

    public void setGenderCategory(String genderCategory) {
        this.genderCategory = genderCategory;
    }

    public String getGenderId() {
        return genderId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public String getIsLike() {
        return isLike;
    }

    public List<DynamicFieldPojoItem> getDynamicFieldPojoItem() {
        return dynamicFieldPojoItem;
    }

    public void setDynamicFieldPojoItem(List<DynamicFieldPojoItem> dynamicFieldPojoItem) {
        this.dynamicFieldPojoItem = dynamicFieldPojoItem;
    }

    public List<DynamicFieldPojoItem> getDynamicFieldPojoItemPartner() {
        return dynamicFieldPojoItemPartner;
    }

    public void setDynamicFieldPojoItemPartner(List<DynamicFieldPojoItem> dynamicFieldPojoItemPartner) {
        this.dynamicFieldPojoItemPartner = dynamicFieldPojoItemPartner;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<UserDetailPojoMyphotoItem> getMyprivatePhoto() {
        return myprivatePhoto;
    }

    public void setMyprivatePhoto(List<UserDetailPojoMyphotoItem> myprivatePhoto) {
        this.myprivatePhoto = myprivatePhoto;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsfavourite() {
        return isfavourite;
    }

    public String getLocation() {
        return location;
    }

    public List<UserDetailPojoMyvideoItem> getMyvideo() {
        return myvideo;
    }

    public void setMyvideo(List<UserDetailPojoMyvideoItem> myvideo) {
        this.myvideo = myvideo;
    }

    public void setGenderprefrence(String genderprefrence) {
        this.genderprefrence = genderprefrence;
    }

    public String getGenderprefrence() {
        return genderprefrence;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }

    public String getAboutus() {
        return aboutus;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setFacebookverify(String facebookverify) {
        this.facebookverify = facebookverify;
    }

    public String getFacebookverify() {
        return facebookverify;
    }

    public void setGoogleverify(String googleverify) {
        this.googleverify = googleverify;
    }

    public String getGoogleverify() {
        return googleverify;
    }

    public void setMyinterest(List<UserDetailPojoMyinterestItem> myinterest) {
        this.myinterest = myinterest;
    }

    public List<UserDetailPojoMyinterestItem> getMyinterest() {
        return myinterest;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setHereto(String hereto) {
        this.hereto = hereto;
    }

    public String getHereto() {
        return hereto;
    }

    public void setMyphoto(List<UserDetailPojoMyphotoItem> myphoto) {
        this.myphoto = myphoto;
    }

    public List<UserDetailPojoMyphotoItem> getMyphoto() {
        return myphoto;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Lists twenty fields for debugging; the ids, gender category, counters, block flags, like
     * state, partner fields, private photo permission and profile completion are not printed.
     */
    @Override
    public String toString() {
        return "UserDetailPojoItem{" +
                "genderprefrence='" + genderprefrence + '\'' +
                ", aboutus='" + aboutus + '\'' +
                ", firstname='" + firstname + '\'' +
                ", birthdate='" + birthdate + '\'' +
                ", facebookverify='" + facebookverify + '\'' +
                ", googleverify='" + googleverify + '\'' +
                ", myinterest=" + myinterest +
                ", lastname='" + lastname + '\'' +
                ", hereto='" + hereto + '\'' +
                ", myphoto=" + myphoto +
                ", myprivatePhoto=" + myprivatePhoto +
                ", myvideo=" + myvideo +
                ", relationship='" + relationship + '\'' +
                ", age='" + age + '\'' +
                ", username='" + username + '\'' +
                ", location='" + location + '\'' +
                ", isfavourite='" + isfavourite + '\'' +
                ", isActive='" + isActive + '\'' +
                ", profileImg='" + profileImg + '\'' +
                ", dynamicFieldPojoItem=" + dynamicFieldPojoItem +
                '}';
    }
}

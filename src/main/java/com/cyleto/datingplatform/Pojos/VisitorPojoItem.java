/*
 * Describes one visitor entry decoded by Gson, with the visitor's id, first name, age, city,
 * distance, photo count, profile and picture URLs, a type and a block value. Everything is a
 * String except age, which is an int.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class VisitorPojoItem {

    /**
     * Distance arrives as text; nothing here computes it, and sorting by it requires parsing
     * first.
     */
    @SerializedName("distance")
    private String distance;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("city")
    private String city;

    @SerializedName("user_profile_url")
    private String userProfileUrl;

    /**
     * The photo count is text from "no_of_photos", so "3" must be parsed before it is compared
     * with a number.
     */
    @SerializedName("no_of_photos")
    private String noOfPhotos;

    @SerializedName("type")
    private String type;

    @SerializedName("first_name")
    private String firstName;

    /**
     * As an int, age becomes 0 when the key is missing; Gson accepts a quoted number such as "25",
     * but text like "n/a" fails the parse of the whole response.
     */
    @SerializedName("age")
    private int age;

    @SerializedName("user_profile_picture_url")
    private String userProfilePictureUrl;

    /**
     * block is a String with both accessors, unlike the int block flags in MessagePojoItem and
     * UserDetailPojoItem.
     */
    @SerializedName("block")
    private String block;

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setUserProfileUrl(String userProfileUrl) {
        this.userProfileUrl = userProfileUrl;
    }

    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public void setNoOfPhotos(String noOfPhotos) {
        this.noOfPhotos = noOfPhotos;
    }

    public String getNoOfPhotos() {
        return noOfPhotos;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setUserProfilePictureUrl(String userProfilePictureUrl) {
        this.userProfilePictureUrl = userProfilePictureUrl;
    }

    public String getUserProfilePictureUrl() {
        return userProfilePictureUrl;
    }

    /**
     * Labels values with the JSON key names, prints age inside quotes even though it is an int,
     * and leaves out block.
     */
    @Override
    public String toString() {
        return
                "VisitorPojoItem{" +
                        "distance = '" + distance + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",city = '" + city + '\'' +
                        ",user_profile_url = '" + userProfileUrl + '\'' +
                        ",no_of_photos = '" + noOfPhotos + '\'' +
                        ",type = '" + type + '\'' +
                        ",first_name = '" + firstName + '\'' +
                        ",age = '" + age + '\'' +
                        ",user_profile_picture_url = '" + userProfilePictureUrl + '\'' +
                        "}";
    }
}

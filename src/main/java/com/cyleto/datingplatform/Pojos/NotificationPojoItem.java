/*
 * Carries one notification as decoded by Gson, with its display text and title, date and time_ago
 * strings, an image, a target URL, an action, a type and the sending user's id. All nine values
 * are Strings read through getters, so a key absent from the JSON comes back as null.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class NotificationPojoItem {

    @SerializedName("image")
    private String image;

    @SerializedName("notification")
    private String notification;

    @SerializedName("notification_date")
    private String notificationDate;

    /**
     * time_ago is taken as sent by the server; nothing here derives it from notificationDate.
     */
    @SerializedName("time_ago")
    private String timeAgo;

    @SerializedName("notification_url")
    private String notificationUrl;

    @SerializedName("action")
    private String action;

    @SerializedName("notification_title")
    private String notificationTitle;

    /**
     * notificationType has a getter and a setter but is not printed by toString.
     */
    @SerializedName("notification_type")
    private String notificationType;

    /**
     * Filled from "from_user_id"; it has only a getter, which is enough because Gson writes the
     * field itself.
     */
    @SerializedName("from_user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    /**
     * Builds a single-line debug string in a fixed order, labelled with the JSON key names;
     * notificationType and userId are not part of it.
     */
    @Override
    public String toString() {
        return "NotificationPojoItem{" + "image = '" + image + '\'' + ",notification = '" + notification + '\'' + ",notification_date = '" + notificationDate + '\'' + ",time_ago = '" + timeAgo + '\'' + ",notification_url = '" + notificationUrl + '\'' + ",action = '" + action + '\'' + ",notification_title = '" + notificationTitle + '\'' + "}";
    }
}

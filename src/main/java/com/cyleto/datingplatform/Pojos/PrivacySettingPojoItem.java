/*
 * Groups settings into two lists that Gson decodes from "general_notifications" and
 * "privacy_notifications". Both lists hold the same GeneralNotificationsItem type, so code that
 * renders or edits one entry can handle either group.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivacySettingPojoItem {

    @SerializedName("general_notifications")
    private List<GeneralNotificationsItem> generalNotifications;

    @SerializedName("privacy_notifications")
    private List<GeneralNotificationsItem> privacyNotifications;

    /**
     * Setters store the caller's list reference without copying it, so later changes made through
     * that list show through here.
     */
    public void setGeneralNotifications(List<GeneralNotificationsItem> generalNotifications) {
        this.generalNotifications = generalNotifications;
    }

    public List<GeneralNotificationsItem> getGeneralNotifications() {
        return generalNotifications;
    }

    public void setPrivacyNotifications(List<GeneralNotificationsItem> privacyNotifications) {
        this.privacyNotifications = privacyNotifications;
    }

    public List<GeneralNotificationsItem> getPrivacyNotifications() {
        return privacyNotifications;
    }

    @Override
    public String toString() {
        return
                "PrivacySettingPojoItem{" +
                        "general_notifications = '" + generalNotifications + '\'' +
                        ",privacy_notifications = '" + privacyNotifications + '\'' +
                        "}";
    }
}

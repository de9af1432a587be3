/*
 * Describes one conversation entry, with the other user's identity and image, the last message, an
 * unread count, message type, online state and two block flags, each filled by Gson from the key
 * in its @SerializedName. Counts and online state stay text, while the block flags are int
 * primitives.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class MessagePojoItem {

    @SerializedName("userid")
    private String userid;

    @SerializedName("userimg")
    private String userimg;

    @SerializedName("lastmsg")
    private String lastmsg;

    @SerializedName("username")
    private String username;

    /**
     * Arrives under "unread_msg" as text; convert it before treating it as a number.
     */
    @SerializedName("unread_msg")
    private String unreadMessage;

    /**
     * Read from "msgtype"; only a getter exists, and Gson sets the field directly regardless.
     */
    @SerializedName("msgtype")
    private String type;

    @SerializedName("online")
    private String online;

    /**
     * Being an int, an absent key yields 0 rather than null, so callers cannot tell a missing
     * value from an explicit 0.
     */
    @SerializedName("is_user_blocked")
    private int isUserBlocked;

    @SerializedName("are_you_bloked")
    private int areYouBloked;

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

    public String getUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(String unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public String getType() {
        return type;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setLastmsg(String lastmsg) {
        this.lastmsg = lastmsg;
    }

    public String getLastmsg() {
        return lastmsg;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Prints only image, last message, id and name; the unread count, type, online state and block
     * flags are not included.
     */
    @Override
    public String toString() {
        return
                "MessagePojoItem{" +
                        "userimg = '" + userimg + '\'' +
                        ",lastmsg = '" + lastmsg + '\'' +
                        ",userid = '" + userid + '\'' +
                        ",username = '" + username + '\'' +
                        "}";
    }
}

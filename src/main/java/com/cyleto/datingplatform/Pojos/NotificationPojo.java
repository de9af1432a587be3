package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the notification list, which sits under the JSON key "data", plus the
 * server's "message".
 */
public class NotificationPojo{

	@SerializedName("data")
	private List<NotificationPojoItem> notificationPojoItem;

	@SerializedName("message")
	private String message;

	public List<NotificationPojoItem> getNotificationPojoItem(){
		return notificationPojoItem;
	}

	public String getMessage(){
		return message;
	}
}

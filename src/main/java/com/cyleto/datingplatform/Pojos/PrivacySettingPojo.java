package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for the notification and privacy settings, which sit under the JSON key "data".
 */
public class PrivacySettingPojo{

	@SerializedName("data")
	private PrivacySettingPojoItem privacySettingPojoItem;

	public PrivacySettingPojoItem getPrivacySettingPojoItem(){
		return privacySettingPojoItem;
	}
}

package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope around one user profile, which sits under the JSON key "data".
 */
public class UserDetailPojo{

	@SerializedName("data")
	private UserDetailPojoItem userDetailPojoItem;

	public UserDetailPojoItem getUserDetailPojoItem(){
		return userDetailPojoItem;
	}
}

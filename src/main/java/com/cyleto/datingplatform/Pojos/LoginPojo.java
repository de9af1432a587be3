package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the login reply: the signed-in member under "data".
 */
public class LoginPojo {

	@SerializedName("data")
	private LoginPojoItem loginPojoItem;

	@SerializedName("message")
	private String message;

	public LoginPojoItem getLoginPojoItem(){
		return loginPojoItem;
	}

	public String getMessage(){
		return message;
	}
}

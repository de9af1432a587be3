package com.cyleto.datingplatform.TestPojo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reply to adding or removing a favourite: only "message" and "status".
 */
public class FavoritesPojo{

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private String status;

	public String getMessage(){
		return message;
	}

	public String getStatus(){
		return status;
	}
}

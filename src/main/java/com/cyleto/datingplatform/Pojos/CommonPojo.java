package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for replies that carry only texts: "message", "status" and, after a like,
 * "success". Each is null when its key is absent.
 */
public class CommonPojo{

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private String status;

	@SerializedName("success")
	private String success;

	public String getMessage(){
		return message;
	}

	public String getStatus(){
		return status;
	}

	public String getSuccess(){
		return success;
	}
}

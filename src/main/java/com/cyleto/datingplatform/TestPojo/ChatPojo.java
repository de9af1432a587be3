package com.cyleto.datingplatform.TestPojo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope around one page of a conversation, which sits under the JSON key "data".
 */
public class ChatPojo{

	@SerializedName("data")
	private ChatPojoItem chatPojoItem;

	public ChatPojoItem getChatPojoItem(){
		return chatPojoItem;
	}
}

package com.cyleto.datingplatform.TestPojo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reply to sending a message. Its "data" holds a ChatPojo, whose own "data" holds the
 * messages; the last message is the one just sent.
 */
public class ChatMsgResPojo{

	@SerializedName("data")
	private ChatPojo chatPojo;

	public ChatPojo getChatPojo(){
		return chatPojo;
	}
}

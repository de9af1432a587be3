/*
 * Holds one page of chat history as Gson maps it from JSON: the list of messages plus the lowest
 * and highest message ids, both kept as raw strings. Setters and getters only store and return the
 * fields, and toString prints them under their JSON key names.
 */
package com.cyleto.datingplatform.TestPojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatPojoItem {

	/**
	 * Null when the JSON has no "messages" key; Gson leaves unmapped fields untouched.
	 */
	@SerializedName("messages")
	private List<ChatPojoMessagesItem> chatPojoMessages;

	@SerializedName("lowest_id")
	private String lowestId;

	@SerializedName("highest_id")
	private String highestId;

	public void setChatPojoMessages(List<ChatPojoMessagesItem> chatPojoMessages){
		this.chatPojoMessages = chatPojoMessages;
	}

	public List<ChatPojoMessagesItem> getChatPojoMessages(){
		return chatPojoMessages;
	}

	public void setLowestId(String lowestId){
		this.lowestId = lowestId;
	}

	public String getLowestId(){
		return lowestId;
	}

	public void setHighestId(String highestId){
		this.highestId = highestId;
	}

	public String getHighestId(){
		return highestId;
	}

	@Override
 	public String toString(){
		return 
			"ChatPojoItem{" + 
			"chatPojoMessages = '" + chatPojoMessages + '\'' + 
			",lowest_id = '" + lowestId + '\'' + 
			",highest_id = '" + highestId + '\'' + 
			"}";
		}
}

/*
 * Wraps a response whose "data" array Gson turns into a list of MessagePojoItem, read alongside
 * the response's message text, a boolean type flag and a status string.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagePojo{

	/**
	 * The JSON key stays "data"; the field may be renamed freely, but the annotation may not.
	 */
	@SerializedName("data")
	private List<MessagePojoItem> messagePojoItem;

	@SerializedName("message")
	private String message;

	/**
	 * As a boolean primitive, this flag reads false rather than null when the key is missing.
	 */
	@SerializedName("type")
	private boolean type;

	@SerializedName("status")
	private String status;

	public void setMessagePojoItem(List<MessagePojoItem> messagePojoItem){
		this.messagePojoItem = messagePojoItem;
	}

	public List<MessagePojoItem> getMessagePojoItem(){
		return messagePojoItem;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setType(boolean type){
		this.type = type;
	}

	public boolean isType(){
		return type;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"MessagePojo{" + 
			"messagePojoItem = '" + messagePojoItem + '\'' + 
			",message = '" + message + '\'' + 
			",type = '" + type + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}

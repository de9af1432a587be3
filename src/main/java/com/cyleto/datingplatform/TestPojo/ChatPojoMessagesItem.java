/*
 * Carries one chat message as Gson reads it from JSON, with every server value, coordinates and
 * dates included, kept as an unparsed string. Each @SerializedName field maps one snake_case key.
 * mapPreviewId is the only field set on the client side, and it is also the only int field.
 * Accessors store and return values with no checks or conversion.
 */
package com.cyleto.datingplatform.TestPojo;

import com.google.gson.annotations.SerializedName;

public class ChatPojoMessagesItem {

	@SerializedName("gift")
	private String gift;

	@SerializedName("receiver_id")
	private String receiverId;

	/**
	 * Key kept exactly as the server sends it; its meaning is not set by this class.
	 */
	@SerializedName("floating")
	private String floating;

	/**
	 * Latitude and longitude stay strings, so callers must parse them before doing any map maths,
	 * and must handle null when a message has no location.
	 */
	@SerializedName("latitude")
	private String latitude;

	/**
	 * Raw server flag; nothing here turns it into a boolean.
	 */
	@SerializedName("read_status")
	private String readStatus;

	@SerializedName("message_id")
	private String messageId;

	/**
	 * Stored exactly as received; no date format is enforced here.
	 */
	@SerializedName("created_date")
	private String createdDate;

	@SerializedName("message")
	private String message;

	@SerializedName("type")
	private String type;

	/**
	 * The key keeps the server's spelling "attachement", so renaming it would stop Gson from
	 * filling this field.
	 */
	@SerializedName("attachement_full_path")
	private String attachementFullPath;

	@SerializedName("sender_id")
	private String senderId;

	@SerializedName("longitude")
	private String longitude;

	private int mapPreviewId = 1;

	public int getMapPreviewId() { return mapPreviewId; }

	public void setMapPreviewId(int mapPreviewId) { this.mapPreviewId = mapPreviewId; }

	public void setGift(String gift){
		this.gift = gift;
	}

	public String getGift(){
		return gift;
	}

	public void setReceiverId(String receiverId){
		this.receiverId = receiverId;
	}

	public String getReceiverId(){
		return receiverId;
	}

	public void setFloating(String floating){
		this.floating = floating;
	}

	public String getFloating(){
		return floating;
	}

	public void setLatitude(String latitude){
		this.latitude = latitude;
	}

	public String getLatitude(){
		return latitude;
	}

	public void setReadStatus(String readStatus){
		this.readStatus = readStatus;
	}

	public String getReadStatus(){
		return readStatus;
	}

	public void setMessageId(String messageId){
		this.messageId = messageId;
	}

	public String getMessageId(){
		return messageId;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setAttachementFullPath(String attachementFullPath){
		this.attachementFullPath = attachementFullPath;
	}

	public String getAttachementFullPath(){
		return attachementFullPath;
	}

	public void setSenderId(String senderId){
		this.senderId = senderId;
	}

	public String getSenderId(){
		return senderId;
	}

	public void setLongitude(String longitude){
		this.longitude = longitude;
	}

	public String getLongitude(){
		return longitude;
	}

	/**
	 * Prints the JSON fields under their key names and leaves out mapPreviewId.
	 */
	@Override
 	public String toString(){
		return 
			"ChatPojoMessagesItem{" + 
			"gift = '" + gift + '\'' + 
			",receiver_id = '" + receiverId + '\'' + 
			",floating = '" + floating + '\'' + 
			",latitude = '" + latitude + '\'' + 
			",read_status = '" + readStatus + '\'' + 
			",message_id = '" + messageId + '\'' + 
			",created_date = '" + createdDate + '\'' + 
			",message = '" + message + '\'' + 
			",type = '" + type + '\'' + 
			",attachement_full_path = '" + attachementFullPath + '\'' + 
			",sender_id = '" + senderId + '\'' + 
			",longitude = '" + longitude + '\'' +
			"}";
		}
}

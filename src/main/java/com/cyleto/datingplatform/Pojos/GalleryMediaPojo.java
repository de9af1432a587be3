/*
 * Wraps a gallery response from Gson: the media lists sit under the JSON key data, beside two
 * boolean flags and a message.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class GalleryMediaPojo{

	/**
	 * Null when the response has no data key, so check it before reading the lists.
	 */
	@SerializedName("data")
	private GalleryMediaPojoItem galleryMediaPojoItem;

	@SerializedName("type")
	private boolean type;

	@SerializedName("message")
	private String message;

	/**
	 * Primitive booleans read false when their key is missing, so an absent key can't be told from
	 * an explicit false.
	 */
	@SerializedName("status")
	private boolean status;

	public void setGalleryMediaPojoItem(GalleryMediaPojoItem galleryMediaPojoItem){
		this.galleryMediaPojoItem = galleryMediaPojoItem;
	}

	public GalleryMediaPojoItem getGalleryMediaPojoItem(){
		return galleryMediaPojoItem;
	}

	public void setType(boolean type){
		this.type = type;
	}

	public boolean isType(){
		return type;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"GalleryMediaPojo{" + 
			"galleryMediaPojoItem = '" + galleryMediaPojoItem + '\'' + 
			",type = '" + type + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}

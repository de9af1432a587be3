package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * One notification or privacy setting: its id, its label and its status, "1" for on and "0" for
 * off.
 */
public class GeneralNotificationsItem{

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@SerializedName("status")
	private String status;

	public String getId(){
		return id;
	}

	public String getTitle(){
		return title;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}
}

/*
 * Holds one membership plan as decoded from JSON by Gson, which matches each key named in
 * @SerializedName to the private field under it and fills that field by reflection. Every field is
 * a String, so numeric-looking values such as price or duration arrive as text and any arithmetic
 * is left to the caller. A key absent from the JSON leaves its field null, and the getters return
 * that null unchanged.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class MembershipPlanPojoItem{

	@SerializedName("duration")
	private String duration;

	@SerializedName("allLiked")
	private String allLiked;

	@SerializedName("favoriteProfile")
	private String favoriteProfile;

	@SerializedName("allVisited")
	private String allVisited;

	@SerializedName("allPhoto")
	private String allPhoto;

	@SerializedName("planName")
	private String planName;

	@SerializedName("blockUser")
	private String blockUser;

	@SerializedName("id")
	private String id;

	/**
	 * planPrice keeps the server's text exactly; parse it before comparing or summing, since as
	 * strings "10" sorts before "9".
	 */
	@SerializedName("planPrice")
	private String planPrice;

	@SerializedName("messageWinks")
	private String messageWinks;

	@SerializedName("status")
	private String status;

	/**
	 * Only a getter exists for userplanstatus; Gson still sets it from the "userplanstatus" key
	 * because it writes fields directly rather than through setters.
	 */
	@SerializedName("userplanstatus")
	private String userplanstatus;

	public String getUserplanstatus() {
		return userplanstatus;
	}

	public void setDuration(String duration){
		this.duration = duration;
	}

	public String getDuration(){
		return duration;
	}

	public void setAllLiked(String allLiked){
		this.allLiked = allLiked;
	}

	public String getAllLiked(){
		return allLiked;
	}

	public void setFavoriteProfile(String favoriteProfile){
		this.favoriteProfile = favoriteProfile;
	}

	public String getFavoriteProfile(){
		return favoriteProfile;
	}

	public void setAllVisited(String allVisited){
		this.allVisited = allVisited;
	}

	public String getAllVisited(){
		return allVisited;
	}

	public void setAllPhoto(String allPhoto){
		this.allPhoto = allPhoto;
	}

	public String getAllPhoto(){
		return allPhoto;
	}

	public void setPlanName(String planName){
		this.planName = planName;
	}

	public String getPlanName(){
		return planName;
	}

	public void setBlockUser(String blockUser){
		this.blockUser = blockUser;
	}

	public String getBlockUser(){
		return blockUser;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setPlanPrice(String planPrice){
		this.planPrice = planPrice;
	}

	public String getPlanPrice(){
		return planPrice;
	}

	public void setMessageWinks(String messageWinks){
		this.messageWinks = messageWinks;
	}

	public String getMessageWinks(){
		return messageWinks;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Builds a debug string of eleven fields in declaration order; userplanstatus is not part of
	 * it, so its value never shows in this output.
	 */
	@Override
 	public String toString(){
		return 
			"MembershipPlanPojoItem{" + 
			"duration = '" + duration + '\'' + 
			",allLiked = '" + allLiked + '\'' + 
			",favoriteProfile = '" + favoriteProfile + '\'' + 
			",allVisited = '" + allVisited + '\'' + 
			",allPhoto = '" + allPhoto + '\'' + 
			",planName = '" + planName + '\'' + 
			",blockUser = '" + blockUser + '\'' + 
			",id = '" + id + '\'' + 
			",planPrice = '" + planPrice + '\'' + 
			",messageWinks = '" + messageWinks + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}

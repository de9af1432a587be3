package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * One user card of the home grid. All values stay the raw Strings sent by the server; like is
 * "yes" or "no".
 */
public class HomePojoItem{

	@SerializedName("user_id")
	private String userId;

	@SerializedName("firstname")
	private String firstname;

	@SerializedName("age")
	private String age;

	/**
	 * Empty when the distance is unknown.
	 */
	@SerializedName("distance")
	private String distance;

	@SerializedName("like")
	private String like;

	@SerializedName("user_profile_picture")
	private String userProfilePicture;

	public String getUserId(){
		return userId;
	}

	public String getFirstname(){
		return firstname;
	}

	public String getAge(){
		return age;
	}

	public String getDistance(){
		return distance;
	}

	public void setLike(String like){
		this.like = like;
	}

	public String getLike(){
		return like;
	}

	public String getUserProfilePicture(){
		return userProfilePicture;
	}
}

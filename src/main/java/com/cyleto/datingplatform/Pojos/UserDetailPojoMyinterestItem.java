package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's saved interests from the "myinterest" list. Its id matches an
 * InterestPojoItem id.
 */
public class UserDetailPojoMyinterestItem{

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("image")
	private String image;

	public String getId(){
		return id;
	}

	public String getName(){
		return name;
	}

	public String getImage(){
		return image;
	}
}

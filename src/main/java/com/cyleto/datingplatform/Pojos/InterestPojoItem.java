package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * One interest from the server plus a selection flag that exists only on the client.
 */
public class InterestPojoItem{

	@SerializedName("id")
	private String id;

	@SerializedName("image")
	private String image;

	/**
	 * No annotation here, so parsed interests start unselected.
	 */
	private boolean isSelected = false;

	public String getId(){
		return id;
	}

	public String getImage(){
		return image;
	}

	public boolean isSelected(){
		return isSelected;
	}

	public void setSelected(boolean selected){
		isSelected = selected;
	}
}

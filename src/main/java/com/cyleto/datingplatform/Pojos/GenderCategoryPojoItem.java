package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * One gender category from the server plus a selection flag that exists only on the client.
 */
public class GenderCategoryPojoItem{

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	/**
	 * No annotation here, so parsed categories start unselected.
	 */
	private boolean isSelected = false;

	public String getId(){
		return id;
	}

	public String getName(){
		return name;
	}

	public boolean isSelected(){
		return isSelected;
	}

	public void setSelected(boolean selected){
		isSelected = selected;
	}
}

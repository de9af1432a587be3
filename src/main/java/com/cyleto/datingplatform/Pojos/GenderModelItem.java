package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * A gender from the server, also used on the client as a plain "label + selected" item for the
 * here-to and ad-page rows. The selection flag exists only on the client.
 */
public class GenderModelItem{

	@SerializedName("id")
	private String id;

	@SerializedName("gender")
	private String gender;

	/**
	 * No annotation here, so parsed genders start unselected.
	 */
	private boolean isSelected = false;

	/**
	 * Declared for Gson, because the other constructor hides the implicit one.
	 */
	public GenderModelItem(){
	}

	public GenderModelItem(String gender, boolean isSelected){
		this.gender = gender;
		this.isSelected = isSelected;
	}

	public String getId(){
		return id;
	}

	public String getGender(){
		return gender;
	}

	public boolean isSelected(){
		return isSelected;
	}

	public void setSelected(boolean selected){
		isSelected = selected;
	}
}

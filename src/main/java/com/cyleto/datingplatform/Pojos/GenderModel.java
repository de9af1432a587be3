package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the gender list, which sits under the JSON key "data".
 */
public class GenderModel{

	@SerializedName("data")
	private List<GenderModelItem> genderModelItem;

	public List<GenderModelItem> getGenderModelItem(){
		return genderModelItem;
	}
}

package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the categories of one gender, which sit under the JSON key "data".
 */
public class GenderCategoryPojo{

	@SerializedName("data")
	private List<GenderCategoryPojoItem> genderCategoryPojoItem;

	public List<GenderCategoryPojoItem> getGenderCategoryPojoItem(){
		return genderCategoryPojoItem;
	}
}

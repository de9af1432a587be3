package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the list of all interests, which sits under the JSON key "data".
 */
public class InterestPojo{

	@SerializedName("data")
	private List<InterestPojoItem> interestPojoItem;

	public List<InterestPojoItem> getInterestPojoItem(){
		return interestPojoItem;
	}
}

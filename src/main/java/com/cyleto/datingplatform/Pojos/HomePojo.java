package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the home grid of user cards, which sits under the JSON key "data".
 */
public class HomePojo{

	@SerializedName("data")
	private List<HomePojoItem> homePojoItem;

	public List<HomePojoItem> getHomePojoItem(){
		return homePojoItem;
	}
}

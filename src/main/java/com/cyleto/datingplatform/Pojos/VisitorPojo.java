package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for a list of user cards, which sits under the JSON key "data".
 */
public class VisitorPojo{

	@SerializedName("data")
	private List<VisitorPojoItem> visitorPojoItem;

	public List<VisitorPojoItem> getVisitorPojoItem(){
		return visitorPojoItem;
	}
}

package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the dynamic profile fields, which sit under the JSON key "data".
 */
public class DynamicFieldPojo{

	@SerializedName("data")
	private List<DynamicFieldPojoItem> dynamicFieldPojoItem;

	public List<DynamicFieldPojoItem> getDynamicFieldPojoItem(){
		return dynamicFieldPojoItem;
	}
}

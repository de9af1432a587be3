package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the gift list, which sits under the JSON key "data".
 */
public class GiftPojo{

	@SerializedName("data")
	private List<GiftPojoItem> giftPojoItem;

	public List<GiftPojoItem> getGiftPojoItem(){
		return giftPojoItem;
	}
}

package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for an accepted coupon, which sits under the JSON key "data", with the server's
 * "message" about it.
 */
public class CouponPojo{

	@SerializedName("data")
	private CouponPojoItem couponPojoItem;

	@SerializedName("message")
	private String message;

	public CouponPojoItem getCouponPojoItem(){
		return couponPojoItem;
	}

	public String getMessage(){
		return message;
	}
}

package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for a started membership payment, which sits under the JSON key "data".
 */
public class MembershipPaymentPojo{

	@SerializedName("data")
	private MembershipPaymentPojoItem membershipPaymentPojoItem;

	public MembershipPaymentPojoItem getMembershipPaymentPojoItem(){
		return membershipPaymentPojoItem;
	}
}

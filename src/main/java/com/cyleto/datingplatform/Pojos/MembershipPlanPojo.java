package com.cyleto.datingplatform.Pojos;

import com.cyleto.datingplatform.TestPojo.MembershipSubPojo;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for the membership plans, the member's current plan status and its expiry, which
 * sit under the JSON key "data".
 */
public class MembershipPlanPojo{

	@SerializedName("data")
	private MembershipSubPojo membershipSubPojo;

	public MembershipSubPojo getMembershipSubPojo(){
		return membershipSubPojo;
	}
}

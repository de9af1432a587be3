/*
 * Wraps a membership response as Gson reads it: a list of MembershipPlanPojoItem plans, a flag
 * saying whether another plan can be activated, and an expiry date. The flag has only a getter, so
 * only Gson deserialization fills it, and toString does not print it.
 */
package com.cyleto.datingplatform.TestPojo;

import com.google.gson.annotations.SerializedName;
import com.cyleto.datingplatform.Pojos.MembershipPlanPojoItem;

import java.util.List;

public class MembershipSubPojo{

	@SerializedName("membershipplan")
	private List<MembershipPlanPojoItem> membershipPlanPojoItem;

	@SerializedName("canActiveAnotherPlan")
	private String canActiveAnotherPlan;

	@SerializedName("expirydate")
	private String expirydate;

	/**
	 * Named like a boolean getter, but it returns the raw string from "canActiveAnotherPlan".
	 * Callers must compare its text and must handle null when the key is absent.
	 */
	public String isCanActiveAnotherPlan(){
		return canActiveAnotherPlan;
	}

	public List<MembershipPlanPojoItem> getMembershipPlanPojoItem() { return membershipPlanPojoItem; }

	public void setMembershipPlanPojoItem(List<MembershipPlanPojoItem> membershipPlanPojoItem) { this.membershipPlanPojoItem = membershipPlanPojoItem; }

	public void setExpirydate(String expirydate){
		this.expirydate = expirydate;
	}

	public String getExpirydate(){
		return expirydate;
	}

	@Override
 	public String toString(){
		return 
			"MembershipSubPojo{" + 
			"membershipplan = '" + membershipPlanPojoItem + '\'' +
			",expirydate = '" + expirydate + '\'' + 
			"}";
		}
}

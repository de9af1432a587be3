package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * A started payment: the payment page to open, and the addresses it ends at when the payment is
 * made or cancelled.
 */
public class MembershipPaymentPojoItem{

	@SerializedName("url")
	private String url;

	@SerializedName("successUrl")
	private String successUrl;

	@SerializedName("cancelUrl")
	private String cancelUrl;

	public String getUrl(){
		return url;
	}

	public String getSuccessUrl(){
		return successUrl;
	}

	public String getCancelUrl(){
		return cancelUrl;
	}
}

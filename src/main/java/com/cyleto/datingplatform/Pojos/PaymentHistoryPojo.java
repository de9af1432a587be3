/*
 * Wraps a payment history response: Gson maps the "data" array to a list of PaymentHistoryPojoItem
 * and reads the message, a boolean type flag and a status string beside it, the same layout
 * MessagePojo uses.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentHistoryPojo{

	/**
	 * If "data" is absent or null in the JSON, the getter returns null rather than an empty list,
	 * so check it before iterating.
	 */
	@SerializedName("data")
	private List<PaymentHistoryPojoItem> paymentHistoryPojoItem;

	@SerializedName("message")
	private String message;

	@SerializedName("type")
	private boolean type;

	@SerializedName("status")
	private String status;

	public void setPaymentHistoryPojoItem(List<PaymentHistoryPojoItem> paymentHistoryPojoItem){
		this.paymentHistoryPojoItem = paymentHistoryPojoItem;
	}

	public List<PaymentHistoryPojoItem> getPaymentHistoryPojoItem(){
		return paymentHistoryPojoItem;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setType(boolean type){
		this.type = type;
	}

	public boolean isType(){
		return type;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"PaymentHistoryPojo{" + 
			"paymentHistoryPojoItem = '" + paymentHistoryPojoItem + '\'' + 
			",message = '" + message + '\'' + 
			",type = '" + type + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}

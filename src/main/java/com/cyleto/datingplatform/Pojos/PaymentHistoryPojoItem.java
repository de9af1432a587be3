package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * One payment from the history list. All values stay the raw Strings sent by the server.
 */
public class PaymentHistoryPojoItem{

	@SerializedName("transaction_id")
	private String transactionId;

	@SerializedName("amount")
	private String amount;

	@SerializedName("transaction_date")
	private String transactionDate;

	public String getTransactionId(){
		return transactionId;
	}

	public String getAmount(){
		return amount;
	}

	public String getTransactionDate(){
		return transactionDate;
	}
}

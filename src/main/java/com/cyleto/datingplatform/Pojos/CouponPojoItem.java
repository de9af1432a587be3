/*
 * Holds one coupon as Gson decodes it, mapping each JSON key named in @SerializedName to a String
 * field with plain getters and setters. Every value stays text, so fields such as discount or
 * totalCoupan must be parsed by callers. A key absent from the JSON leaves its field null.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class CouponPojoItem {

	@SerializedName("expiryDate")
	private String expiryDate;

	/**
	 * The annotation spells the key coupanAccess exactly, and the JSON must use that spelling for
	 * the field to fill.
	 */
	@SerializedName("coupanAccess")
	private String coupanAccess;

	@SerializedName("code")
	private String code;

	/**
	 * A JSON number under this key is stored as its text, so 15 becomes "15"; an object or array
	 * here makes Gson fail.
	 */
	@SerializedName("discount")
	private String discount;

	@SerializedName("discountType")
	private String discountType;

	@SerializedName("id")
	private String id;

	@SerializedName("totalCoupan")
	private String totalCoupan;

	@SerializedName("status")
	private String status;

	public void setExpiryDate(String expiryDate){
		this.expiryDate = expiryDate;
	}

	public String getExpiryDate(){
		return expiryDate;
	}

	public void setCoupanAccess(String coupanAccess){
		this.coupanAccess = coupanAccess;
	}

	public String getCoupanAccess(){
		return coupanAccess;
	}

	public void setCode(String code){
		this.code = code;
	}

	public String getCode(){
		return code;
	}

	public void setDiscount(String discount){
		this.discount = discount;
	}

	public String getDiscount(){
		return discount;
	}

	public void setDiscountType(String discountType){
		this.discountType = discountType;
	}

	public String getDiscountType(){
		return discountType;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setTotalCoupan(String totalCoupan){
		this.totalCoupan = totalCoupan;
	}

	public String getTotalCoupan(){
		return totalCoupan;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		// Prints each field as name = 'value', and a null field shows as null.
		return 
			"CouponPojoItem{" + 
			"expiryDate = '" + expiryDate + '\'' + 
			",coupanAccess = '" + coupanAccess + '\'' + 
			",code = '" + code + '\'' + 
			",discount = '" + discount + '\'' + 
			",discountType = '" + discountType + '\'' + 
			",id = '" + id + '\'' + 
			",totalCoupan = '" + totalCoupan + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}

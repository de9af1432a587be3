/*
 * Holds one gift decoded by Gson, with the id key mapped to giftId, plus a selection flag kept on
 * the object.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class GiftPojoItem {

    @SerializedName("id")
    private String giftId;

    @SerializedName("userimg")
    private String userimg;

    @SerializedName("giftName")
    private String giftName;

    /**
     * Not annotated, so Gson would match it under the key isSelected; otherwise it starts false
     * and is changed through setSelected.
     */
    private boolean isSelected = false;

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setUserimg(String userimg){
		this.userimg = userimg;
	}

	public String getUserimg(){
		return userimg;
	}

	public void setGiftName(String giftName){
		this.giftName = giftName;
	}

	public String getGiftName(){
		return giftName;
	}

	@Override
 	public String toString(){
		// Omits giftId and the selection flag.
		return 
			"GiftPojoItem{" + 
			"userimg = '" + userimg + '\'' + 
			",giftName = '" + giftName + '\'' + 
			"}";
		}
}

/*
 * Pairs one photo's image value with its image id, both Strings filled by Gson from "image" and
 * "imageid", and serves both the public and private photo lists of UserDetailPojoItem.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class UserDetailPojoMyphotoItem{

	@SerializedName("image")
	private String image;

	@SerializedName("imageid")
	private String imageid;

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setImageid(String imageid){
		this.imageid = imageid;
	}

	public String getImageid(){
		return imageid;
	}

	@Override
 	public String toString(){
		return 
			"UserDetailPojoMyphotoItem{" + 
			"image = '" + image + '\'' + 
			",imageid = '" + imageid + '\'' + 
			"}";
		}
}

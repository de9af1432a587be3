/*
 * Holds one gallery photo decoded by Gson: the image string from key image and its identifier from
 * key imageid, both null when missing.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class GalleryMediaPojoPhotoItem {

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
			"GalleryMediaPojoPhotoItem{" + 
			"image = '" + image + '\'' + 
			",imageid = '" + imageid + '\'' + 
			"}";
		}
}

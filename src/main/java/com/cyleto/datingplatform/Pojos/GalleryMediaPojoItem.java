/*
 * Groups gallery media into three lists decoded by Gson: images, private images and videos. Each
 * list is null if its key is absent.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryMediaPojoItem {

	@SerializedName("private_image")
	private List<GalleryMediaPojoPhotoItem> privateImage;

	@SerializedName("image")
	private List<GalleryMediaPojoPhotoItem> image;

	@SerializedName("video")
	private List<GalleryMediaPojoVideoItem> video;

	/**
	 * Only Gson fills privateImage, since unlike the other two lists it has no setter.
	 */
	public List<GalleryMediaPojoPhotoItem> getPrivateImage() {
		return privateImage;
	}

	public void setImage(List<GalleryMediaPojoPhotoItem> image){
		this.image = image;
	}

	public List<GalleryMediaPojoPhotoItem> getImage(){
		return image;
	}

	public void setVideo(List<GalleryMediaPojoVideoItem> video){
		this.video = video;
	}

	public List<GalleryMediaPojoVideoItem> getVideo(){
		return video;
	}

	@Override
 	public String toString(){
		// The string form covers only the image and video lists.
		return 
			"GalleryMediaPojoItem{" + 
			"image = '" + image + '\'' + 
			",video = '" + video + '\'' + 
			"}";
		}
}

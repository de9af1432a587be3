/*
 * Holds one gallery video decoded by Gson, keeping the text of keys videourl and videoid as sent;
 * either stays null if its key is missing.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class GalleryMediaPojoVideoItem {

	@SerializedName("videourl")
	private String videourl;

	@SerializedName("videoid")
	private String videoid;

	public void setVideourl(String videourl){
		this.videourl = videourl;
	}

	public String getVideourl(){
		return videourl;
	}

	public void setVideoid(String videoid){
		this.videoid = videoid;
	}

	public String getVideoid(){
		return videoid;
	}

	@Override
 	public String toString(){
		return 
			"GalleryMediaPojoVideoItem{" + 
			"videourl = '" + videourl + '\'' + 
			",videoid = '" + videoid + '\'' + 
			"}";
		}
}

package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

/**
 * One video entry from the "myvideo" list: the YouTube link and, under "imageid" as for photos,
 * the media id used to remove it.
 */
public class UserDetailPojoMyvideoItem{

	@SerializedName("video")
	private String video;

	@SerializedName("imageid")
	private String imageid;

	public void setVideo(String video){
		this.video = video;
	}

	public String getVideo(){
		return video;
	}

	public String getImageid(){
		return imageid;
	}
}

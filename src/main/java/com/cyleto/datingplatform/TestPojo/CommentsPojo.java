package com.cyleto.datingplatform.TestPojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the comments of one photo, which sit under the JSON key "data", plus the
 * server's "message".
 */
public class CommentsPojo{

	@SerializedName("data")
	private List<CommentsPojoItem> commentsPojoItem;

	@SerializedName("message")
	private String message;

	public List<CommentsPojoItem> getCommentsPojoItem(){
		return commentsPojoItem;
	}

	public String getMessage(){
		return message;
	}
}

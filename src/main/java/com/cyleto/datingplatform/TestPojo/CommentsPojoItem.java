/*
 * Holds one comment as Gson reads it from JSON: creation date, picture reference, comment text and
 * username, all as raw strings. Accessors only store and return the fields. toString prints only
 * three of the four fields.
 */
package com.cyleto.datingplatform.TestPojo;

import com.google.gson.annotations.SerializedName;

public class CommentsPojoItem {

	/**
	 * The key is all lower case, "createdate", and must match the JSON exactly for Gson to fill
	 * it.
	 */
	@SerializedName("createdate")
	private String createdate;

	@SerializedName("userpic")
	private String userpic;

	@SerializedName("comment")
	private String comment;

	@SerializedName("username")
	private String username;

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setUserpic(String userpic){
		this.userpic = userpic;
	}

	public String getUserpic(){
		return userpic;
	}

	public void setComment(String comment){
		this.comment = comment;
	}

	public String getComment(){
		return comment;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public String getUsername(){
		return username;
	}

	/**
	 * Leaves out createdate, so logged output does not show when the comment was made.
	 */
	@Override
 	public String toString(){
		return 
			"CommentsPojoItem{" + 
			"userpic = '" + userpic + '\'' + 
			",comment = '" + comment + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}

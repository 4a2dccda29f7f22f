/*
 * One app detail item as Gson reads it: a type and its content text, exposed only through getters.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class AppDetail{

	@SerializedName("type")
	private String type;

	@SerializedName("content")
	private String content;

	public String getType(){
		return type;
	}

	public String getContent(){
		return content;
	}
}

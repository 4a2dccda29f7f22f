package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

/**
 * The number of members in a head's family, as view_head_members_count_by_family_code answers it.
 */
public class ResponseHeadCount{

	@SerializedName("ok")
	private boolean ok;

	@SerializedName("message")
	private String message;

	@SerializedName("data")
	private int data;

	public boolean getOk(){
		return ok;
	}

	public String getMessage(){
		return message;
	}

	public int getData(){
		return data;
	}
}

package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer for a single item: ok, its message and the item in data.
 */
public class ResponseBaseModel<T>{

	@SerializedName("ok")
	private boolean ok;

	@SerializedName("message")
	private String message;

	@SerializedName("data")
	private T data;

	public boolean getOk(){
		return ok;
	}

	public String getMessage(){
		return message;
	}

	public T getData(){
		return data;
	}
}

package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The server's answer for a list: ok, its message and the rows in data.
 */
public class ResponseListBaseModel<T>{

	@SerializedName("ok")
	private boolean ok;

	@SerializedName("message")
	private String message;

	@SerializedName("data")
	private ArrayList<T> data;

	public boolean isOk(){
		return ok;
	}

	public String getMessage(){
		return message;
	}

	public ArrayList<T> getData(){
		return data;
	}
}

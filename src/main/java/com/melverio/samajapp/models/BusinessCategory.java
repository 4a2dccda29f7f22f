/*
 * A business category as the server sends it. Gson fills its id and name from category_id and
 * category_name, and it has no setters.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class BusinessCategory{

	@SerializedName("category_id")
	private String categoryId;

	@SerializedName("category_name")
	private String categoryName;

	public String getCategoryId(){
		return categoryId;
	}

	public String getCategoryName(){
		return categoryName;
	}
}

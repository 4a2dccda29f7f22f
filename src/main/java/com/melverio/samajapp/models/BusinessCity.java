/*
 * A city row for business listings, filled by Gson from city_id and city_name and read only
 * through its getters.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class BusinessCity{

	@SerializedName("city_id")
	private String cityId;

	@SerializedName("city_name")
	private String cityName;

	public String getCityId(){
		return cityId;
	}

	public String getCityName(){
		return cityName;
	}
}

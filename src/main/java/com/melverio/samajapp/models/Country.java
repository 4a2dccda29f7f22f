/*
 * A country row that Gson fills from country_id, country_name and country_code. When one is
 * picked, MemberForm shows the name and keeps both the id and the code.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class Country{

	@SerializedName("country_id")
	private String countryId;

	@SerializedName("country_name")
	private String countryName;

	@SerializedName("country_code")
	private String countryCode;

	public String getCountryId(){
		return countryId;
	}

	public String getCountryName(){
		return countryName;
	}

	public String getCountryCode(){
		return countryCode;
	}
}

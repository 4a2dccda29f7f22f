/*
 * Holds one education sub-type parsed by Gson, reading its id, name and update time from the JSON
 * keys in the annotations. All three stay Strings, and a missing key leaves its field null.
 * toString prints them under those keys.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class EducationSubType{

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("education_sub_id")
	private String educationSubId;

	@SerializedName("education_sub_name")
	private String educationSubName;

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setEducationSubId(String educationSubId){
		this.educationSubId = educationSubId;
	}

	public String getEducationSubId(){
		return educationSubId;
	}

	public void setEducationSubName(String educationSubName){
		this.educationSubName = educationSubName;
	}

	public String getEducationSubName(){
		return educationSubName;
	}

	/**
	 * A null field prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"EducationSubType{" +
			"updated_at = '" + updatedAt + '\'' + 
			",education_sub_id = '" + educationSubId + '\'' + 
			",education_sub_name = '" + educationSubName + '\'' + 
			"}";
		}
}

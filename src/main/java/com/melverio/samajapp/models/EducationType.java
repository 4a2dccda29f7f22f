/*
 * Holds one education type parsed by Gson: an id and a name, each read from its annotated JSON key
 * and kept as a String. toString prints both under their JSON key names.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class EducationType {

	@SerializedName("education_id")
	private String educationId;

	@SerializedName("education_name")
	private String educationName;

	public void setEducationId(String educationId){
		this.educationId = educationId;
	}

	public String getEducationId(){
		return educationId;
	}

	public void setEducationName(String educationName){
		this.educationName = educationName;
	}

	public String getEducationName(){
		return educationName;
	}

	@Override
 	public String toString(){
		return 
			"EducationType{" +
			"education_id = '" + educationId + '\'' + 
			",education_name = '" + educationName + '\'' + 
			"}";
		}
}

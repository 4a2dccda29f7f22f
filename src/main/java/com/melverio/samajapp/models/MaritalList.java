/*
 * Holds one marital id and name pair that Gson fills from the marital_id and marital_name keys.
 * toString prints both under those key names, and a missing key shows as 'null'.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class MaritalList{

	@SerializedName("marital_id")
	private String maritalId;

	@SerializedName("marital_name")
	private String maritalName;

	public void setMaritalId(String maritalId){
		this.maritalId = maritalId;
	}

	public String getMaritalId(){
		return maritalId;
	}

	public void setMaritalName(String maritalName){
		this.maritalName = maritalName;
	}

	public String getMaritalName(){
		return maritalName;
	}

	@Override
 	public String toString(){
		return 
			"MaritalList{" + 
			"marital_id = '" + maritalId + '\'' + 
			",marital_name = '" + maritalName + '\'' + 
			"}";
		}
}

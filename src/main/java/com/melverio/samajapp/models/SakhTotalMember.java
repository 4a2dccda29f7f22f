/*
 * Pairs a sakh name with a total that Gson reads as a String, so a JSON 12 becomes "12" and must
 * be parsed before any sum or sort.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class SakhTotalMember{

	@SerializedName("total")
	private String total;

	@SerializedName("sakh_name")
	private String sakhName;

	public void setTotal(String total){
		this.total = total;
	}

	public String getTotal(){
		return total;
	}

	public void setSakhName(String sakhName){
		this.sakhName = sakhName;
	}

	public String getSakhName(){
		return sakhName;
	}

	@Override
 	public String toString(){
		return 
			"SakhTotalMember{" + 
			"total = '" + total + '\'' + 
			",sakh_name = '" + sakhName + '\'' + 
			"}";
		}
}

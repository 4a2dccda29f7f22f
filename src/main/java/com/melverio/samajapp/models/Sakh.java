/*
 * Holds one sakh entry that Gson fills from sakh_id, sakh_name and updated_at as Strings, null
 * when a key is missing. MemberList and Login carry their own sakh_id and sakh_name copies, which
 * this class does not update.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class Sakh{

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("sakh_id")
	private String sakhId;

	@SerializedName("sakh_name")
	private String sakhName;

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setSakhId(String sakhId){
		this.sakhId = sakhId;
	}

	public String getSakhId(){
		return sakhId;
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
			"Sakh{" + 
			"updated_at = '" + updatedAt + '\'' + 
			",sakh_id = '" + sakhId + '\'' + 
			",sakh_name = '" + sakhName + '\'' + 
			"}";
		}
}

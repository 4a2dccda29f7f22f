/*
 * Holds one occupation entry that Gson reads from occupation_id, occupation_name and updated_at,
 * all as Strings, with null for a missing key. toString labels values with the JSON keys, so an
 * entry with id '3' and no name prints occupation_id = '3' and occupation_name = 'null'.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class Occupation{

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("occupation_name")
	private String occupationName;

	@SerializedName("occupation_id")
	private String occupationId;

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setOccupationName(String occupationName){
		this.occupationName = occupationName;
	}

	public String getOccupationName(){
		return occupationName;
	}

	public void setOccupationId(String occupationId){
		this.occupationId = occupationId;
	}

	public String getOccupationId(){
		return occupationId;
	}

	@Override
 	public String toString(){
		return 
			"Occupation{" + 
			"updated_at = '" + updatedAt + '\'' + 
			",occupation_name = '" + occupationName + '\'' + 
			",occupation_id = '" + occupationId + '\'' + 
			"}";
		}
}

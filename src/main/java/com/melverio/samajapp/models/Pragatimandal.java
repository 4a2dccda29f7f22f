/*
 * Holds one pragatimandal entry that Gson fills from pragatimandal_id, pragatimandal_name and
 * updated_at, each a String left null when its key is missing. The same id and name keys also
 * appear on MemberList, but the two classes keep separate values with no link. toString prints the
 * three under their JSON keys.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class Pragatimandal{

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("pragatimandal_name")
	private String pragatimandalName;

	@SerializedName("pragatimandal_id")
	private String pragatimandalId;

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setPragatimandalName(String pragatimandalName){
		this.pragatimandalName = pragatimandalName;
	}

	public String getPragatimandalName(){
		return pragatimandalName;
	}

	public void setPragatimandalId(String pragatimandalId){
		this.pragatimandalId = pragatimandalId;
	}

	public String getPragatimandalId(){
		return pragatimandalId;
	}

	@Override
 	public String toString(){
		return 
			"Pragatimandal{" + 
			"updated_at = '" + updatedAt + '\'' + 
			",pragatimandal_name = '" + pragatimandalName + '\'' + 
			",pragatimandal_id = '" + pragatimandalId + '\'' + 
			"}";
		}
}

/*
 * A blood group row from the server, mapped by Gson from group_id and group_name and read only
 * through getters.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class BloodGroup{

	@SerializedName("group_id")
	private String groupId;

	@SerializedName("group_name")
	private String groupName;

	public String getGroupId(){
		return groupId;
	}

	public String getGroupName(){
		return groupName;
	}
}

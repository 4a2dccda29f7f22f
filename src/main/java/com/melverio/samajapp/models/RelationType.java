/*
 * Holds a relation id and name that Gson maps from relation_id and relation_name. MemberList
 * stores a relation_name of its own, which is not linked to this one. toString prints the name
 * before the id, following field order.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class RelationType{

	@SerializedName("relation_name")
	private String relationName;

	@SerializedName("relation_id")
	private String relationId;

	public void setRelationName(String relationName){
		this.relationName = relationName;
	}

	public String getRelationName(){
		return relationName;
	}

	public void setRelationId(String relationId){
		this.relationId = relationId;
	}

	public String getRelationId(){
		return relationId;
	}

	@Override
 	public String toString(){
		return 
			"RelationType{" + 
			"relation_name = '" + relationName + '\'' + 
			",relation_id = '" + relationId + '\'' + 
			"}";
		}
}

/*
 * Holds one entry of the committee_pragatimandal list parsed by Gson, with its name, id and update
 * time each read from the JSON key in its @SerializedName. All three stay Strings, and a missing
 * key leaves its field null.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class CommitteePragatimanadal {

	@SerializedName("committee_pragatimandal_name")
	private String committeePragatimandalName;

	@SerializedName("committee_pragatimandal_id")
	private String committeePragatimandalId;

	@SerializedName("updated_at")
	private String updatedAt;

	public void setCommitteePragatimandalName(String committeePragatimandalName){
		this.committeePragatimandalName = committeePragatimandalName;
	}

	public String getCommitteePragatimandalName(){
		return committeePragatimandalName;
	}

	public void setCommitteePragatimandalId(String committeePragatimandalId){
		this.committeePragatimandalId = committeePragatimandalId;
	}

	public String getCommitteePragatimandalId(){
		return committeePragatimandalId;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}
}

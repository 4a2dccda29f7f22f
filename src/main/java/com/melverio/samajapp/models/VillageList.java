/*
 * Holds one village row from WebService.view_village or view_village_all, with Gson filling the
 * String id, name and timestamp from their keys. Unlike its sibling models it has no toString
 * override, so logging one shows only the class name and hash.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class VillageList {
    @SerializedName("village_id")
    private String villageId;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("village_name")
    private String villageName;

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getVillageName() {
        return villageName;
    }
}

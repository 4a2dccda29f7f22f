/*
 * Pairs a village name with its member total from view_total_members_by_village. The total arrives
 * as a String and stays one, so a caller comparing counts must parse it first, because as text "9"
 * sorts after "10".
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class VillageTotalMember{

    @SerializedName("total")
    private String total;

    @SerializedName("village_name")
    private String villageName;

    public void setTotal(String total){
        this.total = total;
    }

    public String getTotal(){
        return total;
    }

    public void setVillageName(String villageName){
        this.villageName = villageName;
    }

    public String getVillageName(){
        return villageName;
    }

    @Override
    public String toString(){
        return
                "VillageTotalMember{" +
                        "total = '" + total + '\'' +
                        ",village_name = '" + villageName + '\'' +
                        "}";
    }
}

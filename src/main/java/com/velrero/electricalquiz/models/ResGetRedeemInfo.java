/*
 * Gson target for the points-info response. Status is a boxed Boolean, so it is null rather than
 * false when its key is missing.
 */
package com.velrero.electricalquiz.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResGetRedeemInfo {
    @SerializedName("status")
    private Boolean status;

    @SerializedName("detail")
    private ArrayList<RedeemInfo> detail;

    public Boolean getStatus() {
        return status;
    }

    public ArrayList<RedeemInfo> getDetail() {
        return detail;
    }
}

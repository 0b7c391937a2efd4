/*
 * Gson target for the point-history response: a status string plus the entries under
 * history_detail, which getPointHistory returns, or null when that key is missing.
 */
package com.velrero.electricalquiz.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResGetPointHistory {

    @SerializedName("status")
    private String status;
    @SerializedName("history_detail")
    private ArrayList<ItemPointHistory> history_detail;

    public String getStatus() {
        return status;
    }

    public ArrayList<ItemPointHistory> getPointHistory() {
        return history_detail;
    }


}

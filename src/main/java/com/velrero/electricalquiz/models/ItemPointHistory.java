/*
 * Holds one point-history entry read from JSON. With no @SerializedName, Gson matches keys to the
 * field names as written, such as tran_type and inserted_at.
 */
package com.velrero.electricalquiz.models;

import java.io.Serializable;

public class ItemPointHistory implements Serializable{

    private String id;

    public String getId() {
        return id;
    }

    private String tran_type;

    public String getTran_type() {
        return tran_type;
    }

    private String amount;

    public String getAmount() {
        return amount;
    }

    private String remarks;

    public String getRemarks() {
        return remarks;
    }

    private String inserted_at;

    public String getInserted_at() {
        return inserted_at;
    }
}

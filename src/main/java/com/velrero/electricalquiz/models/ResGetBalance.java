/*
 * Gson target for the balance response. Status and balance both stay strings and are null when
 * their key is absent.
 */
package com.velrero.electricalquiz.models;

import com.google.gson.annotations.SerializedName;

public class ResGetBalance {

    @SerializedName("status")
    private String status;
    @SerializedName("balance")
    private String balance;

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }
}

/*
 * Gson target shared by the signup, login, reset, wheel and redeem calls; the "detail" object is
 * mapped into user.
 */
package com.velrero.electricalquiz.models;

import com.google.gson.annotations.SerializedName;

public class Result {


    @SerializedName("status")
    private String status;

    @SerializedName("detail")
    private User user;


    /**
     * A primitive int, so it reads 0 when the key is absent.
     */
    @SerializedName("up_balance")
    private int up_balance;

    @SerializedName("msg")
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getUp_balance() {
        return up_balance;
    }

    public User getUser() {
        return user;
    }
}

/*
 * Holds one id and value pair read from the points-info response.
 */
package com.velrero.electricalquiz.models;

public class RedeemInfo {

    private String id;

    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}

/*
 * The signed-in user as kept in Hawk. The id and points are ints, and only the email and the total
 * points have setters.
 */
package com.velrero.electricalquiz.models;

public class UserModel {

    private int id;
    private String name;
    private String username;
    private String email;
    /**
     * The tests fill this class by mapping JSON with Gson, so the field name totalpoints must
     * match the JSON key exactly.
     */
    private int totalpoints;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getTotalpoints() {
        return totalpoints;
    }

    public void setTotalpoints(int totalpoints) {
        this.totalpoints = totalpoints;
    }
}

/*
 * Read-only user record with string id, name, email and phone, which Util saves and restores.
 */
package com.velrero.electricalquiz.models;

public class User {

    private String id;
    private String name;
    private String email;
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}

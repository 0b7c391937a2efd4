/*
 * Generic holder for a server reply's status code, message and typed payload. It has no setters,
 * so only a deserializer fills its fields.
 */
package com.velrero.electricalquiz.models;

/**
 * A reply of the server: status 200 is success, status_message names the outcome and data carries
 * the payload.
 */
public class NetworkModel<T> {

    private int status;
    private String status_message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getStatus_message() {
        return status_message;
    }

    public T getData() {
        return data;
    }
}

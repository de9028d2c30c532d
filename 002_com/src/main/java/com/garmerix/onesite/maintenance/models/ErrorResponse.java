package com.garmerix.onesite.maintenance.models;

import com.google.gson.annotations.SerializedName;

/**
 * Error body the server answers with; read by Gson from an error message.
 */
public class ErrorResponse {
    @SerializedName(value = "Message", alternate = {"message"})
    private String message;
    @SerializedName(value = "StatusCode", alternate = {"statusCode"})
    private int statusCode;

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

package com.garmerix.onesite.maintenance.models;

import com.google.gson.annotations.SerializedName;

/**
 * Error body the server answers with (status code, message and its detail); read by Gson from an
 * error message or built for a failed response.
 */
public class ErrorResponse {
    @SerializedName(value = "StatusCode", alternate = {"statusCode"})
    private String statusCode;
    @SerializedName(value = "Message", alternate = {"message"})
    private String message;
    @SerializedName(value = "MessageDetail", alternate = {"messageDetail"})
    private String messageDetail;

    public ErrorResponse(String statusCode, String message, String messageDetail) {
        this.statusCode = statusCode;
        this.message = message;
        this.messageDetail = messageDetail;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageDetail() {
        return messageDetail;
    }
}

package com.oblevex.justinmobile.obscured;

/**
 * Class which represents the result of an operation. This class is used to manage possible problems giving
 * important information to the app about them. The data parameter is a generic type.
 */
public class ReaderResult<T> {

    /**
     * Defaults to CORRECT, so a new result with no error set reads as a success.
     */
    private ResultStatus status = ResultStatus.CORRECT;
    private String errorMessage;
    private T data;
    private ReaderError error;

    /**
     * Get the status of this result
     */
    public ResultStatus getStatus() {
        return status;
    }

    /**
     * Get the errorMessage of this result in case of an error
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Set the error message in case of an error
     *
     * @param errorMessage   Error message
     */
    public void setErrorMessage(String errorMessage) {
        // Only stores the text. It does not change the status or the error.
        this.errorMessage = errorMessage;
    }

    /**
     * Tells if an error has been set and it is marked as an error
     *
     * @return {@code true} if an error has been set
     */
    public boolean hasError() {
        // This depends only on the error object, not on the status. A result whose status is
        // ERROROCCURRED still returns false here if its error reports that it is not an error.
        return error != null && error.isError();
    }

    /**
     * Get the error of this result in case of an error
     */
    public ReaderError getError() {
        return error;
    }

    /**
     * Set the error in case of an error
     *
     * @param error    ReaderError with the error information
     */
    public void setError(ReaderError error) {
        this.error = error;
        // The status is set to ERROROCCURRED on every call, even when error is null.
        this.status = ResultStatus.ERROROCCURRED;
    }

    /**
     * Get the data of this result
     */
    public T getData() {
        return data;
    }

    /**
     * Set the status of this result
     *
     * @param status ResultStatus with the status of this result
     */
    public void setStatus(ResultStatus status) {
        // Does not clear the error. Calling this after setError replaces ERROROCCURRED.
        this.status = status;
    }

    /**
     * Set the data with the information we want to add to the result
     *
     * @param data T with the information we want to set in the result
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * Status of the result. It indicates if an unexpected error occurred or if the result is ok
     */
    public enum ResultStatus {
        CANCELLED, CORRECT, ERROROCCURRED;
    }
}

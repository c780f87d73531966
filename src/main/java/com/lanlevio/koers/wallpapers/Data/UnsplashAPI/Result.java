/*
 * Holds the outcome code of an API call, with optional error details attached.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

public class Result {
    int resultCode;

    Result(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Factory that setErrorDetails can chain onto, as in
     * Result.with(code).setErrorDetails(details), because the setter returns this.
     */
    static Result with(int resultCode) {
        return new Result(resultCode);
    }

    /**
     * Compares codes, not identity, so any Result carrying the same code as BaseMethod.OK counts
     * as OK.
     */
    public boolean isResultOK() {
        return resultCode == BaseMethod.OK.getResultCode();
    }

    ErrorDetails errorDetails;

    public Result setErrorDetails(ErrorDetails errorDetails) {
        this.errorDetails = errorDetails;
        return this;
    }

    public ErrorDetails getErrorDetails() {
        return errorDetails;
    }

    private int getResultCode() {
        return resultCode;
    }
}

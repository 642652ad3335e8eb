/*
 * Stand-in for Google User Messaging Platform (consent), which no registry here serves.
 * Consent is "not required": an update succeeds at once and no form is ever shown.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

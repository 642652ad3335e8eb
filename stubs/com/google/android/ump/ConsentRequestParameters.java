/*
 * Stand-in for Google User Messaging Platform (consent), which no registry here serves.
 * Consent is "not required": an update succeeds at once and no form is ever shown.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

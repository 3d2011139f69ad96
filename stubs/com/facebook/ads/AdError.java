package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's load error (not served here).
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

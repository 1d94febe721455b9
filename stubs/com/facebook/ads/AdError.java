// Stand-in for Audience Network's AdError (the real SDK runs its code from a DEX file at run time,
// which no JVM can load): holds an error message.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

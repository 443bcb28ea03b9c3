// Stand-in for the Google Mobile Ads SDK's AdError (no ad server is reached here).
package com.google.android.gms.ads;

/**
 * Holds only a message, unlike the SDK's AdError, which also carries a code and a domain.
 */
public final class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}

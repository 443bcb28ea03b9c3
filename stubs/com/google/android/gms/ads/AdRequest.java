// Stand-in for the Google Mobile Ads SDK's AdRequest (no ad server is reached here).
package com.google.android.gms.ads;

import overlay.RequestData;

public final class AdRequest {
    public final RequestData data;

    public AdRequest(Builder builder) {
        this.data = builder.data;
    }

    /**
     * No setters here, unlike the SDK's AdRequest.Builder, which adds keywords and network extras.
     */
    public static final class Builder {
        public final RequestData data = new RequestData();

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

// Stand-in for the Google Mobile Ads SDK's ad request (not served here).
package api;

import overlay.RequestData;

public final class AdQuery {
    public final RequestData data;

    public AdQuery(Builder builder) {
        this.data = builder.data;
    }

    public static final class Builder {
        public final RequestData data = new RequestData();
    }
}

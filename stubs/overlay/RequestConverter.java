// Stand-in for the Google Mobile Ads SDK's request converter.
package overlay;

import android.content.Context;

public final class RequestConverter {
    public static final RequestConverter INSTANCE = new RequestConverter();

    public Object convert(Context context, RequestData requestData) {
        return requestData;
    }
}

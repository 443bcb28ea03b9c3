// Stand-in for the Google Mobile Ads SDK's server-side switches: all off.
package ads;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdSwitches {
    public static final AtomicBoolean initInBackground = new AtomicBoolean(false);
    public static final AtomicBoolean initOnPool = new AtomicBoolean(false);
    public static final AtomicBoolean loadInBackground = new AtomicBoolean(false);
}

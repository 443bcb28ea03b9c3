// Stand-in for the Google Mobile Ads SDK's initialization-complete listener.
package callbacks;

import ads.AdLog;

public final class InitCompleteListener {
    public static final InitCompleteListener INSTANCE = new InitCompleteListener();

    public void onComplete(Object status) {
        AdLog.debug("Initialization complete: " + status);
    }
}

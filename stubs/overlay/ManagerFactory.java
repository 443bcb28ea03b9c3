// Stand-in for the Google Mobile Ads SDK's ad manager factory.
package overlay;

import android.content.Context;

public final class ManagerFactory {
    public AdManager create(Context context, AdSize adSize, String adUnitId) {
        return new AdManager(adSize, adUnitId);
    }
}

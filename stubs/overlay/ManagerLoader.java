// Stand-in for the Google Mobile Ads SDK's ad manager loader.
package overlay;

import android.content.Context;

import ads.AdapterFactory;

public final class ManagerLoader {
    public final ManagerFactory factory;
    public final AdSize adSize;
    public final String adUnitId;

    public ManagerLoader(ManagerFactory factory, Context context, AdSize adSize, String adUnitId,
                         AdapterFactory adapterFactory, int kind) {
        this.factory = factory;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
    }

    public Object load(Context context, boolean remote) {
        return factory.create(context, adSize, adUnitId);
    }
}

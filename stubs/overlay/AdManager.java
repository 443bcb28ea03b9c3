// Stand-in for the Google Mobile Ads SDK's ad manager. No ad server is reached:
// every load fails with "no fill".
package overlay;

import android.os.RemoteException;

import ads.LoadCallbackWrapper;
import com.google.android.gms.ads.LoadAdError;

public final class AdManager {
    public final AdSize adSize;
    public final String adUnitId;
    public AdOption option;
    public LoadCallbackWrapper loadCallback;

    public AdManager(AdSize adSize, String adUnitId) {
        this.adSize = adSize;
        this.adUnitId = adUnitId;
    }

    public void setOption(AdOption option) throws RemoteException {
        this.option = option;
    }

    public void setLoadCallback(LoadCallbackWrapper loadCallback) throws RemoteException {
        this.loadCallback = loadCallback;
    }

    public void load(Object request) throws RemoteException {
        loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
    }
}

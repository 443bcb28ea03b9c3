// Stand-in for the Google Mobile Ads SDK's ad manager (not served here). No ad server is reached:
// every load fails with "no fill".
package overlay;

import android.os.RemoteException;

import ads.LoadCallbackWrapper;
import api.LoadError;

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
        loadCallback.onFailed(new LoadError(3, "No fill."));
    }
}

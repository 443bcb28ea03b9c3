// Stand-in for the Google Mobile Ads SDK's settings manager. There is no ad
// service on this device: connect fails with a RemoteException, and initialize completes with no
// adapters.
package overlay;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ads.AdapterFactory;
import callbacks.InitCompleteListener;

public final class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();

    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<InitCompleteListener> listeners = new ArrayList<>();
    public Service service;
    public ClientConfig config;

    public static SettingsManager getInstance() {
        return instance;
    }

    /** The adapters' states; no mediation adapter is present. */
    public Map<String, Object> getStatus() {
        return Collections.emptyMap();
    }

    public void connect(Context context) throws RemoteException {
        throw new RemoteException("No ad service on this device");
    }

    /** Completes initialization and tells each queued listener once. */
    public void initialize(Context context, String appId, InitCompleteListener listener) {
        synchronized (lock) {
            initialized = true;
            initializing = false;
            for (InitCompleteListener queued : listeners) {
                queued.onComplete(getStatus());
            }
            listeners.clear();
        }
    }

    public interface Service {
        void setListener(InitStatusListener listener) throws RemoteException;

        void setAdapterFactory(AdapterFactory factory) throws RemoteException;
    }
}

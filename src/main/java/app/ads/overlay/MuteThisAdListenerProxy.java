/*
 * Forwards muteThisAd over the given IBinder as transaction 1, under the IMuteThisAdListener
 * interface descriptor.
 */
package app.ads.overlay;

import android.os.IBinder;

import app.ads.BinderProxyBase;

public final class MuteThisAdListenerProxy extends BinderProxyBase implements MuteListener {
    public MuteThisAdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener", 0);
    }

    @Override
    public final void muteThisAd() {
        sendTransaction(1, obtainRequest());
    }
}

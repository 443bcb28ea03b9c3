/*
 * Binder interface to a remote ad adapter. It loads each ad format from an opaque wrapped object,
 * a request parcel and a listener. It also controls the loaded ad's lifecycle and exposes version,
 * size and provider objects. Most calls declare RemoteException because they cross a process
 * boundary. getVideoController, setMuted, destroy, isLoaded, getAdVersionInfo,
 * getMediationAdapter, getAdSize and the three provider getters do not declare it, so their
 * implementations cannot throw that checked exception.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import client.AdConfigParcel;
import client.AdRequestParcel;
import client.AdSizeInfo;

public interface RemoteAdService extends IInterface {
    VideoControllerHandle getVideoController();

    /**
     * The context arrives as an ObjectWrapper so it can cross the binder as an opaque handle; the
     * same pattern holds for every wrapper parameter below.
     */
    void loadAdWithSignals(wrapper.ObjectWrapper objectWrapper, SignalListener signalListener, List list) throws RemoteException;

    void loadAdWithMetadata(wrapper.ObjectWrapper objectWrapper, AdRequestParcel adRequest, String str, String str2, MediationListener listener, AdOptions adOptions, List list) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    /**
     * Takes the request parcel along with the URL string rather than the URL alone.
     */
    void setContentUrl(AdRequestParcel adRequest, String str) throws RemoteException;

    void showAd(wrapper.ObjectWrapper objectWrapper, AdRequestParcel adRequest, String str, MediationListener listener) throws RemoteException;

    void setMuted(boolean muted);

    void cancel() throws RemoteException;

    void destroy(wrapper.ObjectWrapper objectWrapper);

    void detachView(wrapper.ObjectWrapper objectWrapper) throws RemoteException;

    VersionInfo getAdVersionInfo();

    wrapper.ObjectWrapper getWrappedView() throws RemoteException;

    /**
     * isLoaded cannot signal a remote failure, while isReady can throw RemoteException; callers
     * need to handle the two differently.
     */
    boolean isLoaded();

    boolean isReady() throws RemoteException;

    void loadAdWithRequest(wrapper.ObjectWrapper objectWrapper, AdRequestConfig requestConfig, List list) throws RemoteException;

    void loadAppOpenAd(wrapper.ObjectWrapper objectWrapper, AdRequestParcel adRequest, String str, MediationListener listener) throws RemoteException;

    void loadBannerAd(wrapper.ObjectWrapper objectWrapper, AdRequestParcel adRequest, String str, String str2, MediationListener listener) throws RemoteException;

    void loadInterstitialAd(wrapper.ObjectWrapper objectWrapper, AdConfigParcel adConfig, AdRequestParcel adRequest, String str, String str2, MediationListener listener) throws RemoteException;

    void loadNativeAd(wrapper.ObjectWrapper objectWrapper, AdRequestParcel adRequest, String str, SignalListener signalListener, String str2) throws RemoteException;

    void loadRewardedAd(wrapper.ObjectWrapper objectWrapper, AdConfigParcel adConfig, AdRequestParcel adRequest, String str, String str2, MediationListener listener) throws RemoteException;

    void reset() throws RemoteException;

    void stop() throws RemoteException;

    VersionInfo getMediationAdapter();

    AdSizeInfo getAdSize();

    /**
     * attachView and detachView both take the wrapped view handle, so a caller should detach the
     * same handle it attached.
     */
    void attachView(wrapper.ObjectWrapper objectWrapper) throws RemoteException;

    CustomRenderer getCustomRenderer();

    InfoProvider getInfoProvider();

    SignalsProvider getSignalsProvider();
}

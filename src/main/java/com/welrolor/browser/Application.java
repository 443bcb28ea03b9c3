/*
 * Sets up the app process: on create it starts the ad settings manager once, registers itself for
 * activity and process lifecycle events, creates the AppOpenAdManager and initializes OneSignal.
 * onActivityStarted records the started activity unless an ad is on screen. When the whole process
 * returns to the foreground, onMoveToForeground hands that activity to AppOpenAdManager, which
 * shows a cached app-open ad or starts loading one. AppOpenAdManager keeps at most one ad, its
 * load time and two flags; after an ad is dismissed or fails to show, it drops the ad and loads
 * the next. appOpenAdManager is assigned late in onCreate, and the callbacks that read it throw
 * while it is still null.
 */
package com.welrolor.browser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdExecutors;
import ads.AdFlags;
import ads.AdLog;
import ads.AdSwitches;
import ads.AdapterFactory;
import ads.LoadCallbackWrapper;

import overlay.AdManager;
import overlay.AdOption;
import overlay.AdSize;
import overlay.ClientConfig;
import overlay.ClientRegistry;
import overlay.InitStatusListener;
import overlay.InitTask;
import overlay.ManagerFactory;
import overlay.ManagerLoader;
import overlay.RequestConverter;
import overlay.RequestData;
import overlay.SettingsManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.AdError;

import startup.BackgroundLoad;
import com.google.android.gms.ads.appopen.AppOpenAd;

import callbacks.InitCompleteListener;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.common.internal.Preconditions;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.ui.TabItem;

public final class Application extends android.app.Application
        implements android.app.Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static boolean pipActive;
    public static boolean switchingTabs;
    public static int counter;
    public static ArrayList<TabItem> tabs = new ArrayList<>();
    /**
     * Assigned near the end of onCreate; onActivityStarted and onMoveToForeground throw
     * UninitializedPropertyAccessException if they run while it is null.
     */
    public AppOpenAdManager appOpenAdManager;
    /**
     * Host activity for the next app-open ad, and the context used to reload after a show. It is
     * left unchanged while an ad is showing, so activities started during the ad are not recorded.
     */
    public Activity currentActivity;
    /**
     * Ad unit sent with every load in AppOpenAdManager; loadAd rejects null through Preconditions.
     */
    public final String adUnitId;
    public final String logTag;

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppOpenAdManager appOpenAdManager = this.appOpenAdManager;
        if (appOpenAdManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
            throw null;
        }
        if (!appOpenAdManager.isShowingAd) {
            this.currentActivity = activity;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before anything else so onActivityStarted sees every activity start.
        registerActivityLifecycleCallbacks(this);
        InitCompleteListener listener = InitCompleteListener.INSTANCE;

        SettingsManager manager = SettingsManager.getInstance();
        // Under the manager lock, exactly one branch runs. If a start is in progress, the listener
        // is queued; if it has finished, the listener is called now with the stored status;
        // otherwise this call starts initialization.
        synchronized (manager.lock) {

            if (manager.initializing) {
                SettingsManager.getInstance().listeners.add(listener);
            } else if (manager.initialized) {
                listener.onComplete(manager.getStatus());
            } else {
                // Set while still holding the lock, so a concurrent caller takes the queueing
                // branch instead of starting a second initialization.
                manager.initializing = true;
                SettingsManager.getInstance().listeners.add(listener);
                try {

                    // A RemoteException from connect or from either service setter is only logged;
                    // the thread choice below still runs.
                    manager.connect(this);
                    manager.service.setListener(new InitStatusListener(manager));
                    manager.service.setAdapterFactory(new AdapterFactory());


                    Objects.requireNonNull(manager.config);
                    Objects.requireNonNull(manager.config);
                } catch (RemoteException e) {
                    AdLog.warn("MobileAdsSettingManager initialization failed", e);
                }

                // Flags are initialized with this context before the switch checks below read
                // ClientConfig flags.
                AdFlags.init(this);

                // Both conditions need the backgroundInit flag. For example, initInBackground
                // false, initOnPool true and backgroundInit true sends InitTask mode 1 to the
                // pool. If backgroundInit is false, initialize runs synchronously here on the main
                // thread.
                if (((Boolean) AdSwitches.initInBackground.get()).booleanValue()
                        && ((Boolean) ClientConfig.instance.flags.get(AdFlags.backgroundInit)).booleanValue()) {
                    AdLog.debug("Initializing on bg thread");
                    AdExecutors.background.execute(new InitTask(manager, this, listener, 0));
                } else if (((Boolean) AdSwitches.initOnPool.get()).booleanValue()
                        && ((Boolean) ClientConfig.instance.flags.get(AdFlags.backgroundInit)).booleanValue()) {
                    AdExecutors.pool.execute(new InitTask(manager, this, listener, 1));
                } else {
                    AdLog.debug("Initializing on calling thread");
                    manager.initialize(this, null, listener);


                }
            }
        }

        // Observes the process lifecycle rather than single activities, so ON_START fires when the
        // app as a whole comes to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.appOpenAdManager = new AppOpenAdManager();

        OneSignal.logCatLevel = 7;
        OneSignal.visualLogLevel = 1;
        // initWithContext runs before setAppId, and the log levels above are set before either
        // call.
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        Activity currentActivity = this.currentActivity;
        // Nothing happens until some activity has started, because there is no host for the ad
        // yet.
        if (currentActivity != null) {
            AppOpenAdManager appOpenAdManager = this.appOpenAdManager;
            if (appOpenAdManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
                throw null;
            }
            Intrinsics.checkNotNullParameter(currentActivity, "activity");
            // NoOpListener is passed because nothing has to wait for the ad to finish here.
            appOpenAdManager.showAdIfAvailable(currentActivity, new NoOpListener());
        }
    }

    public Application() {
        // Both final fields are set at construction, before onCreate or any ad callback can read
        // them.
        this.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        this.logTag = "AppOpenAdManager";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // This and the remaining activity callbacks only null-check their arguments; only
        // onActivityStarted changes state.
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    /**
     * Called when a show attempt ends: at once if no ad is ready, or after the ad is dismissed or
     * fails to show. It is not called when an ad is already showing.
     */
    public interface OnShownCallback {
        void onFinished();
    }

    /**
     * isLoading stops duplicate requests and isShowingAd stops overlapping shows; both are cleared
     * only by the ad callbacks or by the failure paths in loadAd.
     */
    public final class AppOpenAdManager {

        public AppOpenAd appOpenAd;
        public boolean isLoading;
        public boolean isShowingAd;
        /**
         * Wall-clock milliseconds at onAdLoaded. The 14,400,000 ms limit is 4 × 60 × 60 × 1000; an
         * ad loaded at 1,000,000 is unavailable from 15,400,000 on.
         */
        public long loadTime;

        // a loaded ad is used for at most four hours
        public final boolean isAdAvailable() {
            return this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000L;
        }

        /**
         * Does nothing while a load is pending or a fresh ad is cached. Otherwise it chooses a
         * background or a synchronous load path and reports through one shared load callback.
         */
        public final void loadAd(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // isLoading blocks a second request until onAdLoaded or onAdFailedToLoad clears it.
            if (!isLoading && !isAdAvailable()) {
                isLoading = true;
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest request = new AdRequest(builder);
                // Both outcomes clear isLoading. Only success stores the ad and its timestamp,
                // which makes isAdAvailable true.
                AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadError) {
                        isLoading = false;
                        Log.d(logTag, "onAdFailedToLoad: " + loadError.message);
                    }

                    @Override
                    public void onAdLoaded(Object object) {
                        AppOpenAd loadedAd = (AppOpenAd) object;
                        AppOpenAdManager manager = AppOpenAdManager.this;
                        manager.appOpenAd = loadedAd;
                        manager.isLoading = false;
                        manager.loadTime = new Date().getTime();
                        Log.d(Application.this.logTag, "onAdLoaded.");
                    }


                };
                Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
                // Throws if called off the main thread; showAdIfAvailable and the dismiss
                // callbacks reach here from UI callbacks.
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                AdFlags.init(context);
                if (((Boolean) AdSwitches.loadInBackground.get()).booleanValue()
                        && ((Boolean) ClientConfig.instance.flags.get(AdFlags.backgroundLoad)).booleanValue()) {
                    // The background load gets the same callback, so isLoading stays true until
                    // that callback reports.
                    AdExecutors.pool.execute(new BackgroundLoad(context, adUnitId, request, 1, loadCallback));
                } else {
                    RequestData requestData = request.data;
                    // Synchronous path: build a manager for the app-open size through the
                    // registered factory, then set the option and callback wrapper before sending
                    // the converted request.
                    AdapterFactory adapterFactory = new AdapterFactory();
                    RequestConverter converter = RequestConverter.INSTANCE;
                    try {
                        AdSize adSize = AdSize.appOpen();
                        ManagerFactory factory = ClientRegistry.instance.factory;
                        // If no factory is registered, this throws NullPointerException out of
                        // loadAd and leaves isLoading set.
                        Objects.requireNonNull(factory);
                        AdManager adManager = (AdManager) new ManagerLoader(factory, context, adSize, adUnitId, adapterFactory, 1)
                                .load(context, false);
                        AdOption option = new AdOption(1);
                        // A null manager means no request is sent, and a later load may try again.
                        if (adManager != null) {
                            adManager.setOption(option);
                            adManager.setLoadCallback(new LoadCallbackWrapper(loadCallback, adUnitId));
                            adManager.load(converter.convert(context, requestData));
                        } else {
                            isLoading = false;
                        }
                    } catch (RemoteException e) {
                        // Clearing the flag lets the next foreground or dismissal retry the load.
                        isLoading = false;
                        AdLog.error("#007 Could not call remote method.", e);
                    }

                }
            }
        }

        /**
         * Three cases: an ad is already showing, so the call is ignored and the callback is not
         * called; no fresh ad, so the callback runs at once and a load starts; otherwise the ad is
         * shown.
         */
        public final void showAdIfAvailable(Activity activity, OnShownCallback onShownCallback) {
            if (this.isShowingAd) {
                Log.d(Application.this.logTag, "The app open ad is already showing.");
            } else if (!isAdAvailable()) {
                Log.d(Application.this.logTag, "The app open ad is not ready yet.");
                onShownCallback.onFinished();
                loadAd(activity);
            } else {
                Log.d(Application.this.logTag, "Will show ad.");
                AppOpenAd ad = this.appOpenAd;
                Intrinsics.checkNotNull(ad);
                // The callback is attached before show so dismissal and show failure are received.
                // Both drop the used ad, clear isShowingAd, notify the caller and load a
                // replacement with the same activity.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AppOpenAdManager manager = AppOpenAdManager.this;
                        manager.appOpenAd = null;
                        manager.isShowingAd = false;
                        Log.d(Application.this.logTag, "onAdDismissedFullScreenContent.");
                        onShownCallback.onFinished();
                        AppOpenAdManager.this.loadAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError showError) {
                        AppOpenAdManager manager = AppOpenAdManager.this;
                        manager.appOpenAd = null;
                        manager.isShowingAd = false;
                        Log.d(Application.this.logTag, "onAdFailedToShowFullScreenContent: " + showError.message);
                        onShownCallback.onFinished();
                        AppOpenAdManager.this.loadAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // isShowingAd was already set before show, so this only logs.
                        Log.d(Application.this.logTag, "onAdShowedFullScreenContent.");
                    }
                });

                // Set before show so a reentrant showAdIfAvailable is ignored and
                // onActivityStarted keeps the host activity while the ad is up.
                this.isShowingAd = true;
                AppOpenAd shownAd = this.appOpenAd;
                Intrinsics.checkNotNull(shownAd);
                shownAd.show(activity);
            }
        }
    }
}

/*
 * Tests the app start path under Robolectric: Application.onCreate setting up the ad SDK and
 * OneSignal, SplashActivity opening BrowserActivity when no app-open ad is ready, the ad's
 * four-hour age limit, and the interstitial request made when the browser is created. State that
 * lives for the whole process is reset in setUp and tearDown so each test behaves like a fresh
 * start: androidx.startup, the process lifecycle observers, ad settings and static counters.
 * Counts of ShadowLog messages show how often each step ran.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.onesignal.OneSignal;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import app.browser.callbacks.OpenBrowserCallback;
import overlay.SettingsManager;
import com.google.android.gms.ads.appopen.AppOpenAd;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;
    /**
     * Every activity a test starts, kept so tearDown can take each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        Pages.resetAppState();
        app = (Application) RuntimeEnvironment.getApplication();
        // Each test is a new process start: androidx.startup must run its initializers again.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        // Setting up InitializationProvider under the package name plus "androidx-startup", the
        // authority androidx.startup uses, runs the initializers against the fresh AppInitializer.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.welrolor.browser.androidx-startup");
        // One process lifecycle serves all tests: only this test's application observes it.
        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        List<Object> observers = new ArrayList<>();
        // observerMap is a private field of the lifecycle registry. The observers are copied into
        // a list first so none is removed while the map is being iterated.
        for (Map.Entry<?, ?> entry : (Iterable<Map.Entry<?, ?>>) ReflectionHelpers.getField(lifecycle, "observerMap")) {
            observers.add(entry.getKey());
        }
        for (Object observer : observers) {
            if (observer != app) {
                lifecycle.removeObserver((LifecycleObserver) observer);
            }
        }
    }

    /** The process lifecycle outlives a test: close its screens and let the process go to the background. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Pause, stop and destroy follow the lifecycle order, so each activity leaves through
            // the same callbacks as on a device.
            controller.pause().stop().destroy();
        }
        // ProcessLifecycleOwner reports the move to the background only after a short delay, which
        // this second of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends android.app.Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller;
    }

    private static long logged(String tag, String message) {
        // Matches by prefix, so messages with text appended after the given start still count.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
    }

    private ActivityController<SplashActivity> launch() {
        return start(SplashActivity.class, null);
    }

    private Intent nextStarted() {
        // Each call takes the next recorded start; a null on a later call shows that nothing else
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theApplicationSetsUpAdsAndPush() {
        // The ad SDK keeps its state for the whole process, which earlier tests shared: start
        // the application as a new process would.
        SettingsManager.getInstance().initialized = false;
        ShadowLog.clear();
        app.onCreate();

        assertTrue(SettingsManager.getInstance().initialized);
        assertEquals(1, logged("Ads", "Initialization complete"));
        assertTrue(ShadowLog.getLogsForTag("Ads").stream()
                .anyMatch(log -> log.msg.equals("MobileAdsSettingManager initialization failed") && log.throwable instanceof RemoteException));
        assertFalse(app.appOpenAdManager.isLoading);
        assertEquals(7, OneSignal.logCatLevel);
        assertEquals(1, OneSignal.visualLogLevel);
        assertSame(app, OneSignal.context);
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);
    }

    @Test
    public void theSplashOpensTheBrowserWhenNoAdIsReadyAndEveryForegroundStartAsksAgain() {
        ActivityController<SplashActivity> splash = launch();
        // Launching the splash makes it the application's currentActivity.
        assertSame(splash.get(), app.currentActivity);
        assertEquals(1, logged("AppOpenAdManager", "The app open ad is not ready yet."));
        assertNull(nextStarted());

        // Nothing starts at once. After five seconds of main-looper time, the browser has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent browser = nextStarted();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK starts the browser in a cleared task, so the splash is
        // not left beneath it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, browser.getFlags());
        assertEquals(2, logged("AppOpenAdManager", "onAdFailedToLoad: No fill."));
        assertFalse(app.appOpenAdManager.isLoading);

        // The splash goes to the background and the lifecycle delay passes. Bringing the app back
        // with BrowserActivity counts as a new foreground start, so the manager checks again and
        // logs "not ready" a third time.
        splash.pause().stop();
        started.remove(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<BrowserActivity> back = start(BrowserActivity.class, browser);
        assertSame(back.get(), app.currentActivity);
        assertEquals(3, logged("AppOpenAdManager", "The app open ad is not ready yet."));
    }

    @Test
    public void aLoadedAdIsShownOnceKeepsItsActivityAndOpensTheBrowserWhenDismissed() {
        SplashActivity splash = launch().get();
        AppOpenAd ad = new AppOpenAd();
        // A loaded ad stamped with the current time counts as fresh, so the splash shows it
        // instead of opening the browser.
        app.appOpenAdManager.appOpenAd = ad;
        app.appOpenAdManager.loadTime = new Date().getTime();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(app.appOpenAdManager.isShowingAd);
        assertEquals(1, logged("AppOpenAdManager", "onAdShowedFullScreenContent."));
        assertNull(nextStarted());

        start(BrowserActivity.class, null);
        // currentActivity stays the splash while the ad is showing, even though BrowserActivity
        // has started.
        assertSame(splash, app.currentActivity);
        app.appOpenAdManager.showAdIfAvailable(splash, new OpenBrowserCallback(splash));
        assertEquals(1, logged("AppOpenAdManager", "The app open ad is already showing."));

        // Dismissing the ad clears the showing flag and the stored ad and opens the browser
        // exactly once.
        ad.callback.onAdDismissedFullScreenContent();
        assertFalse(app.appOpenAdManager.isShowingAd);
        assertNull(app.appOpenAdManager.appOpenAd);
        assertEquals(BrowserActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        assertEquals(2, logged("AppOpenAdManager", "onAdFailedToLoad: No fill."));
    }

    @Test
    public void anAdOlderThanFourHoursIsNotShown() {
        app.appOpenAdManager.appOpenAd = new AppOpenAd();
        // 14400000 ms is four hours. An ad that age is not available, and one made a second
        // younger is.
        app.appOpenAdManager.loadTime = new Date().getTime() - 14400000L;
        assertFalse(app.appOpenAdManager.isAdAvailable());
        app.appOpenAdManager.loadTime += 1000;
        assertTrue(app.appOpenAdManager.isAdAvailable());
    }

    @Test
    public void theBrowserRequestsAnInterstitialAtEveryFifthCount() {
        // A counter of 7 makes no interstitial request, while 5 makes one.
        Application.counter = 7;
        Pages.browser();
        assertEquals(0, logged("Ads", "Interstitial ad"));

        Application.counter = 5;
        BrowserActivity browser = Pages.browser();
        assertEquals(1, logged("Ads", "Interstitial ad"));
        // The request is logged, and getInterstitialAd is still null right after the browser is
        // created.
        assertNull(browser.getInterstitialAd());
    }
}

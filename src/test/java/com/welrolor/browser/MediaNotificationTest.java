/*
 * Checks the media notification the browser posts when it goes to the background with a video page
 * open. Pausing the activity makes the browser ask the page whether its first video is paused. The
 * answer fed with Pages.answerScript decides whether notification 1 is posted, which button it
 * carries, and whether the page is told to play or pause. The button goes out as a broadcast and
 * back to the browser, and resuming or removing the task from recents cancels the notification.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import com.welrolor.browser.Services.OnClearFromRecentService;

@RunWith(RobolectricTestRunner.class)
public class MediaNotificationTest {
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity browser;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        Pages.resetAppState();
        // The activity is built with a controller so the tests can drive pause and resume
        // themselves.
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        browser = controller.get();
        browser.webView.loadUrl("https://m.youtube.com/watch?v=abc");
        notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /**
     * The browser posts under id 1, and null means nothing was posted or it was cancelled.
     */
    private Notification posted() {
        return shadowOf(notifications).getNotification(1);
    }

    private String lastScript() {
        return shadowOf(browser.webView).getLastEvaluatedJavascript();
    }

    /** The browser goes to the background and the page answers whether its video is paused. */
    private void pauseWithVideoPaused(String answer) {
        controller.pause();
        assertEquals("document.getElementsByTagName('video')[0].paused", lastScript());
        Pages.answerScript(browser, answer);
    }

    @Test
    public void aPlayingVideoGetsANotificationWithThePauseButton() {
        // False means playing: the notification shows Pause and the page is told to play(), so
        // playback continues in the background.
        pauseWithVideoPaused("false");
        Notification notification = posted();
        assertEquals("Youtube", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.ic_pause_black_24dp, notification.actions[0].getIcon().getResId());
        assertEquals("Pause", notification.actions[0].title.toString());
        assertTrue(browser.isVideoPlaying());
        assertEquals("document.getElementsByTagName('video')[0].play()", lastScript());
    }

    @Test
    public void aPausedVideoGetsTheNotificationWithThePlayButtonAndIsPaused() {
        // True means paused: the button shows Play and the page's video is paused.
        pauseWithVideoPaused("true");
        assertEquals(R.drawable.ic_play_arrow_black_24dp, posted().actions[0].getIcon().getResId());
        assertEquals("Play", posted().actions[0].title.toString());
        assertFalse(browser.isVideoPlaying());
        assertEquals("document.getElementsByTagName('video')[0].pause()", lastScript());
    }

    @Test
    public void noVideoOrAnOpenOverlayOrTabsScreenPostsNothing() {
        // A null answer means no video, so nothing is posted.
        pauseWithVideoPaused("null");
        assertNull(posted());

        // Later answers reach the same check with an overlay open or with tabs switching, and both
        // suppress the notification even when a video is present.
        Application.pipActive = true;
        Pages.answerScript(browser, "false");
        assertNull(posted());

        Application.pipActive = false;
        Application.switchingTabs = true;
        Pages.answerScript(browser, "true");
        assertNull(posted());
    }

    @Test
    public void theNotificationsButtonTogglesPlayAndPause() throws Exception {
        pauseWithVideoPaused("false");
        PendingIntent button = posted().actions[0].actionIntent;
        Intent sent = shadowOf(button).getSavedIntent();
        // The button's intent uses the TRACKS_TRACKS action with actionname set to actionplay.
        assertEquals("TRACKS_TRACKS", sent.getAction());
        assertEquals("actionplay", sent.getStringExtra("actionname"));

        // Sending the intent and idling the main looper delivers the broadcast, so the browser
        // pauses the video and reposts with the Play icon; a second send flips it back.
        button.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(browser.isVideoPlaying());
        assertEquals("document.getElementsByTagName('video')[0].pause()", lastScript());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, posted().actions[0].getIcon().getResId());

        posted().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isVideoPlaying());
        assertEquals(R.drawable.ic_pause_black_24dp, posted().actions[0].getIcon().getResId());
    }

    @Test
    public void comingBackCancelsTheNotification() {
        pauseWithVideoPaused("false");
        // Resuming the activity cancels the notification.
        controller.resume();
        assertNull(posted());
    }

    @Test
    public void removingTheTaskFromRecentsCancelsTheNotificationAndStopsTheService() {
        // Creating the browser starts OnClearFromRecentService.
        assertEquals(OnClearFromRecentService.class.getName(),
                shadowOf(browser).getNextStartedService().getComponent().getClassName());
        pauseWithVideoPaused("false");
        ServiceController<OnClearFromRecentService> service = Robolectric.buildService(OnClearFromRecentService.class).create();
        // START_NOT_STICKY means the system does not restart the service after killing it.
        assertEquals(android.app.Service.START_NOT_STICKY, service.get().onStartCommand(null, 0, 1));

        // Removing the task cancels the notification, and the service then stops itself.
        service.get().onTaskRemoved(null);
        assertNull(posted());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}

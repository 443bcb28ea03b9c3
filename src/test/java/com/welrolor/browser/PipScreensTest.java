/*
 * Exercises the two video screens that run in picture-in-picture, the plain video screen and the
 * YouTube player. Each starts its video from the intent extras and enters the mode after about
 * half a second. When the mode closes, each finishes with a result that the browser turns into a
 * script seeking its page's video. Main-looper time is advanced by hand, since the mode entry and
 * the player's events wait on it.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.VideoView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PipScreensTest {
    @Before
    public void setUp() {
        Pages.resetAppState();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Picture-in-picture closes: the platform tells the screen it left the mode. */
    private static void leavePictureInPicture(android.app.Activity activity) {
        // Set first so the assertion below proves the screen's own handler clears it, rather than
        // finding it already false.
        Application.pipActive = true;
        activity.onPictureInPictureModeChanged(false, new Configuration(activity.getResources().getConfiguration()));
        assertFalse(Application.pipActive);
        // Gives whatever the screen posts after leaving the mode time to run before its finish and
        // result are checked.
        idle(100);
    }

    /** The screen's result reaches the browser that started it, which seeks its page's video. */
    private static String seekScriptFor(ShadowActivity screen) {
        BrowserActivity browser = Pages.browser();
        Intent request = new Intent(browser, PIP.class);
        // Launching first leaves a pending request that receiveResult can answer; the screen's
        // code and intent then reach the browser's result callback, whose seek script is read back
        // from its web view.
        browser.getResultLauncher().launch(request);
        shadowOf(browser).receiveResult(shadowOf(browser).getNextStartedActivityForResult().intent,
                screen.getResultCode(), screen.getResultIntent());
        return shadowOf(browser.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pipPlaysTheVideoInPictureInPictureAndReturnsThePosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PIP.class).putExtra("videoUrl", "http://localhost/clip.mp4");
        ActivityController<PIP> controller = Robolectric.buildActivity(PIP.class, intent).setup();
        PIP pip = controller.get();
        ShadowVideoView video = shadowOf((VideoView) pip.findViewById(R.id.videoView));
        assertEquals("http://localhost/clip.mp4", video.getVideoURIString());
        assertFalse(pip.isInPictureInPictureMode());
        // The screen enters the mode on a delayed task, so it is still out of it right after setup
        // and in it once 500 ms have passed.
        idle(500);
        assertTrue(pip.isInPictureInPictureMode());

        // 42500 ms becomes 42.5 seconds in the seek script checked below.
        pip.getVideoView().seekTo(42500);
        leavePictureInPicture(pip);
        assertTrue(pip.isFinishing());
        assertEquals(111, shadowOf(pip).getResultCode());
        assertEquals("document.getElementsByTagName(\"video\")[0].currentTime = 42.5", seekScriptFor(shadowOf(pip)));
    }

    @Test
    public void pipStopsPlaybackOnStopAndBackLeavesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PIP.class).putExtra("videoUrl", "http://localhost/clip.mp4");
        ActivityController<PIP> controller = Robolectric.buildActivity(PIP.class, intent).setup();
        PIP pip = controller.get();
        pip.getVideoView().start();
        // Stopping the screen must leave the video in the STOP state, not merely paused.
        controller.pause().stop();
        assertEquals(ShadowVideoView.STOP, shadowOf(pip.getVideoView()).getCurrentVideoState());

        // Back is pressed while picture-in-picture is marked active; it must clear the flag and
        // finish the screen.
        Application.pipActive = true;
        pip.onBackPressed();
        assertFalse(Application.pipActive);
        assertTrue(pip.isFinishing());
    }

    @Test
    public void theYoutubePlayerPlaysFromTheGivenSecondAndReturnsTheCurrentOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlayer.class)
                .putExtra("videoId", "ABC123").putExtra("time", 30f);
        ActivityController<YoutubePlayer> controller = Robolectric.buildActivity(YoutubePlayer.class, intent).setup();
        YoutubePlayer player = controller.get();
        WebView page = Pages.readyPlayer(player, player.youTubePlayerView);
        // The float extra 30f reaches the player's page as the start second, printed as 30.0.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("loadVideo('ABC123',30.0)"));

        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        // The time arrives as text, as the page would send it; idle(0) lets the bridge's posted
        // event set currentSecond to 47.5, which becomes the seek target below.
        bridge.sendVideoCurrentTime("47.5");
        idle(0);
        assertEquals(47.5f, player.currentSecond, 0f);
        idle(500);
        assertTrue(player.isInPictureInPictureMode());

        leavePictureInPicture(player);
        assertTrue(player.isFinishing());
        assertEquals(111, shadowOf(player).getResultCode());
        assertEquals("document.getElementsByTagName(\"video\")[0].currentTime = 47.5", seekScriptFor(shadowOf(player)));
    }

    @Test
    public void theYoutubePlayerReloadsTheVideoAfterAnError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlayer.class).putExtra("videoId", "ABC123");
        YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class, intent).setup().get();
        WebView page = Pages.readyPlayer(player, player.youTubePlayerView);
        // Replacing the last loaded URL means the later check can only pass if the error made the
        // player load the video again.
        page.loadUrl("about:blank");

        ((YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge")).sendError("5");
        idle(0);
        // With no time extra the reload starts from second 0.0.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("loadVideo('ABC123',0.0)"));
    }
}

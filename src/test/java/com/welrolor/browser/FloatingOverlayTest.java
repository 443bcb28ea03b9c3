/*
 * Checks the picture-in-picture overlays the browser opens from its PiP button: the permission
 * prompt, the YouTube player window, and the generic video window fed by intercepted media
 * requests, along with their controls, dragging and closing. Overlays are found as the views added
 * to the shadow WindowManager, minus the activity's own decor view. Application.pipActive is
 * checked as the flag for an open overlay. For non-YouTube pages the browser questions the page
 * through evaluated JavaScript and Pages.answerScript plays back the page's answer, so the answers
 * in each test follow the order in which the browser asks.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.VideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

@RunWith(RobolectricTestRunner.class)
public class FloatingOverlayTest {
    private BrowserActivity browser;

    @Before
    public void setUp() {
        Pages.resetAppState();
        // Overlay permission is granted by default; the permission test revokes it first.
        ShadowSettings.setCanDrawOverlays(true);
        browser = Pages.browser();
    }

    /**
     * Dropping the decor view leaves only windows the browser added itself, so an empty list means
     * no overlay is open.
     */
    private List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(browser.getSystemService(WindowManager.class));
        List<View> overlays = new ArrayList<>(windowManager.getViews());
        overlays.remove(browser.getWindow().getDecorView());
        return overlays;
    }

    /**
     * The button acts on the WebView's current URL, so the page is loaded before the tap.
     */
    private void tapPip(String url) {
        browser.webView.loadUrl(url);
        browser.findViewById(R.id.pipStart).performClick();
    }

    /**
     * Each intercepted request URL is offered to the browser; the video window later plays the
     * most recent one.
     */
    private void requestMedia(String url) {
        Pages.intercept(browser, url);
    }

    /** The player the video view prepares, as the platform hands it to the prepared listener. */
    private static MediaPlayer preparedPlayer(String url) throws IOException {
        // ShadowMediaPlayer only prepares sources it has media info for; this registers a 60000 ms
        // duration with no preparation delay, so prepare() returns at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.prepare();
        return player;
    }

    /**
     * Down, move and up are sent 10 ms apart, and the window moves by the difference between the
     * down and move points.
     */
    private static void drag(View handle, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void withoutOverlayPermissionTheButtonOpensItsSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        tapPip("https://m.youtube.com/watch?v=abc");
        // Without permission the button starts the overlay-permission settings screen and adds no
        // window.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(browser).getNextStartedActivity().getAction());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void aYoutubeWatchPageOpensTheFloatingPlayerOnItsVideo() {
        tapPip("https://m.youtube.com/watch?v=ABC123&t=95s");
        assertEquals(1, windows().size());
        assertTrue(Application.pipActive);

        View window = windows().get(0);
        WebView player = Pages.readyPlayer(browser, window);
        // The video id comes from the v parameter and other parameters such as t=95s are dropped,
        // so the player loads ABC123.
        assertTrue(shadowOf(player).getLastLoadedUrl().contains("loadVideo('ABC123',"));

        // The player's own state changes load nothing: a pause must not restart the video.
        player.loadUrl("about:blank");
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendStateChange("PLAYING");
        bridge.sendStateChange("PAUSED");
        // Idling the main looper runs whatever the bridge posted, so the check below sees any load
        // those state changes caused.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("about:blank", shadowOf(player).getLastLoadedUrl());

        // Closing removes the overlay and clears Application.pipActive.
        window.findViewById(R.id.close).performClick();
        assertTrue(windows().isEmpty());
        assertFalse(Application.pipActive);
    }

    @Test
    public void aYoutubePageWithoutAVideoSaysSo() {
        // A YouTube page without a v parameter only shows a toast and opens nothing.
        tapPip("https://m.youtube.com/feed");
        assertEquals("No Video Available", ShadowToast.getTextOfLatestToast());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void otherPagesWithoutAVideoOrOnAnUnsupportedSiteSaySo() {
        tapPip("https://rutube.ru/feed");
        // Other sites are asked whether their first video element is paused, and a null answer
        // means there is no video.
        assertEquals("document.getElementsByTagName('video')[0].paused",
                shadowOf(browser.webView).getLastEvaluatedJavascript());
        Pages.answerScript(browser, "null");
        assertEquals("No Video Available", ShadowToast.getTextOfLatestToast());

        // Vimeo answering false still gets the unsupported-platform toast, so only some sites go
        // on to the video window.
        tapPip("https://vimeo.com/watch");
        Pages.answerScript(browser, "false");
        assertEquals("This platform doesn't support PIP mode", ShadowToast.getTextOfLatestToast());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void otherPagesPlayTheLastRequestedMediaInTheVideoWindow() throws IOException {
        // Two media requests arrive before the tap, and only the second one is played.
        requestMedia("https://bl.rutube.ru/first.m3u8");
        requestMedia("https://bl.rutube.ru/second.m3u8");
        tapPip("https://rutube.ru/video/1");
        // After the paused check the browser asks for the current playback time; answering 12.5
        // opens the video window.
        Pages.answerScript(browser, "false");
        assertEquals("document.getElementsByTagName('video')[0].currentTime",
                shadowOf(browser.webView).getLastEvaluatedJavascript());
        Pages.answerScript(browser, "12.5");

        assertEquals(1, windows().size());
        assertTrue(Application.pipActive);
        View window = windows().get(0);
        VideoView video = window.findViewById(R.id.videoView);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals("https://bl.rutube.ru/second.m3u8", shadowVideo.getVideoURIString());

        // Delivering onPrepared hides the spinner and shows the pause icon, meaning playback has
        // started.
        shadowVideo.getOnPreparedListener().onPrepared(preparedPlayer("https://bl.rutube.ru/second.m3u8"));
        assertEquals(View.INVISIBLE, window.findViewById(R.id.progressview).getVisibility());
        assertEquals(R.drawable.ic_pause_white, shadowOf(window.findViewById(R.id.play).getBackground()).getCreatedFromResId());

        // Play toggles the VideoView between paused and started and swaps the icon to match.
        window.findViewById(R.id.play).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowVideo.getCurrentVideoState());
        assertEquals(R.drawable.ic_play_white, shadowOf(window.findViewById(R.id.play).getBackground()).getCreatedFromResId());
        window.findViewById(R.id.play).performClick();
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        // Tapping the parent toggles the play control, so hidden becomes visible and a second tap
        // hides it again.
        window.findViewById(R.id.play).setVisibility(View.INVISIBLE);
        window.findViewById(R.id.parent).performClick();
        assertEquals(View.VISIBLE, window.findViewById(R.id.play).getVisibility());
        window.findViewById(R.id.parent).performClick();
        assertEquals(View.INVISIBLE, window.findViewById(R.id.play).getVisibility());

        window.findViewById(R.id.close).performClick();
        assertTrue(windows().isEmpty());
        assertFalse(Application.pipActive);
    }

    @Test
    public void theMoveHandleDragsTheWindowAndReturnBringsTheAppBack() {
        tapPip("https://m.youtube.com/watch?v=ABC123");
        View window = windows().get(0);
        // Dragging from (130,50) to (200,80) moves the window by (70,30) from an origin of 0,0;
        // the next drag, from (200,80) to (240,120), adds (40,40) to give (110,70), so moves
        // accumulate.
        drag(window.findViewById(R.id.move), 130, 50, 200, 80);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(70, params.x);
        assertEquals(30, params.y);
        drag(window.findViewById(R.id.move), 200, 80, 240, 120);
        assertEquals(110, params.x);
        assertEquals(70, params.y);

        // A running task whose base activity is BrowserActivity is registered for the return
        // button to bring back; that button also closes the overlay and clears pipActive.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(browser, BrowserActivity.class);
        shadowOf(browser.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        window.findViewById(R.id.closePIP).performClick();
        assertTrue(windows().isEmpty());
        assertFalse(Application.pipActive);
    }

    @Test
    public void theVideoWindowDragsAndReturnsTheSameWay() {
        tapPip("https://rutube.ru/video/1");
        // Here false answers the paused check and 3 the current-time check, which together open
        // the video window.
        Pages.answerScript(browser, "false");
        Pages.answerScript(browser, "3");
        View window = windows().get(0);
        // The same arithmetic applies as for the YouTube window: (10,10) to (60,110) gives
        // (50,100), then a (40,40) move gives (90,140).
        drag(window.findViewById(R.id.move), 10, 10, 60, 110);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(50, params.x);
        assertEquals(100, params.y);
        drag(window.findViewById(R.id.move), 60, 110, 100, 150);
        assertEquals(90, params.x);
        assertEquals(140, params.y);

        window.findViewById(R.id.closePIP).performClick();
        assertTrue(windows().isEmpty());
    }
}

/*
 * Checks two plain screens: the password screen shows its layout, and the media-player screen sets
 * its stream, prepares it, plays on the button and lets a data-source failure escape onCreate.
 * setUp gives every data source the same duration and no preparation delay, so preparation
 * completes on the next main-looper idle.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PasswordMediaPlayerTest {
    @Before
    public void setUp() {
        Pages.resetAppState();
        // The second argument is the preparation delay in milliseconds; with 0 the player moves
        // from PREPARING to PREPARED as soon as the main looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(364181, 0));
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void thePasswordScreenShowsItsLayout() {
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, intent(PasswordActivity.class)).setup().get();
        // The content root's first child is what the screen installed; it is matched against a
        // fresh inflation of the layout by class and background color only.
        View shown = ((ViewGroup) password.findViewById(android.R.id.content)).getChildAt(0);
        View layout = LayoutInflater.from(password).inflate(R.layout.activity_password, null);
        assertEquals(layout.getClass(), shown.getClass());
        assertEquals(((ColorDrawable) layout.getBackground()).getColor(), ((ColorDrawable) shown.getBackground()).getColor());
    }

    @Test
    public void theMediaPlayerPreparesTheVideoAndThePlayButtonStartsIt() {
        // create() alone stops right after onCreate, so the player is still PREPARING at the first
        // check; the idle then runs the pending preparation.
        MediaPlayerTest screen = Robolectric.buildActivity(MediaPlayerTest.class, intent(MediaPlayerTest.class)).create().get();
        ShadowMediaPlayer player = shadowOf(screen.mediaPlayer);
        // The shadow's data source keeps the URL in a private field, read here by reflection.
        String source = ReflectionHelpers.getField(player.getDataSource(), "dataSource");
        assertTrue(source.startsWith("http://rr1---sn-5m50untn-3p8e.googlevideo.com/videoplayback?"));
        assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.PREPARED, player.getState());

        screen.findViewById(R.id.playBtn).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void aPlayerErrorLeavesOnCreate() {
        MediaPlayerTest first = Robolectric.buildActivity(MediaPlayerTest.class, intent(MediaPlayerTest.class)).setup().get();
        // The first screen is built only to learn the data source the screen uses; registering an
        // IOException for it makes the second screen's setDataSource throw, and assertThrows shows
        // onCreate lets it propagate out of setup.
        ShadowMediaPlayer.addException(shadowOf(first.mediaPlayer).getDataSource(), new IOException("unreachable"));
        IOException thrown = assertThrows(IOException.class,
                () -> Robolectric.buildActivity(MediaPlayerTest.class, intent(MediaPlayerTest.class)).setup());
        assertNotNull(thrown.getMessage());
    }
}

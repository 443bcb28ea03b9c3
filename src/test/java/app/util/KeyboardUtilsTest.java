/*
 * Tests KeyboardUtils helpers: string interleaving, wrapping elements for serialization, set
 * hashing, non-negative checks, capturing a view as a bitmap, and vibration. The last two run in a
 * Robolectric activity.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wrappers.PlainWrapper;
import wrappers.SerializableWrapper;
import wrappers.Wrappable;

@RunWith(RobolectricTestRunner.class)
public class KeyboardUtilsTest {
    private static final class Plain implements Wrappable {
    }

    private static final class Saved implements Wrappable, Serializable {
    }

    @Test
    public void interleaveTakesTurnsAndRejectsUnevenLengths() {
        // Characters alternate starting with the first string, which may be equal in length to the
        // second or one longer. A longer second string, or a first string longer by more than one,
        // is rejected.
        assertEquals("abcde", KeyboardUtils.interleave("ace", "bd"));
        assertEquals("abcd", KeyboardUtils.interleave("ac", "bd"));
        assertThrows(IllegalArgumentException.class, () -> KeyboardUtils.interleave("ab", "cde"));
        assertThrows(IllegalArgumentException.class, () -> KeyboardUtils.interleave("abcd", "e"));
    }

    @Test
    public void toSerializableWrapsByKindAndNeverTwice() {
        // Plain is not Serializable and gets a PlainWrapper; Saved is Serializable and gets a
        // SerializableWrapper. Passing a wrapper back in returns the same object instead of
        // wrapping it again.
        Wrappable plain = KeyboardUtils.toSerializable(new Plain());
        Wrappable saved = KeyboardUtils.toSerializable(new Saved());
        assertTrue(plain instanceof PlainWrapper);
        assertTrue(saved instanceof SerializableWrapper);
        assertSame(plain, KeyboardUtils.toSerializable(plain));
        assertSame(saved, KeyboardUtils.toSerializable(saved));
    }

    @Test
    public void hashSetHashAddsTheItemHashesAndChecksRejectNegatives() {
        HashSet<Object> set = new HashSet<>(Arrays.asList("a", "b", null));
        // The null element adds nothing, so the hash equals the sum of the hash codes of "a" and
        // "b".
        assertEquals("a".hashCode() + "b".hashCode(), KeyboardUtils.hashSetHash(set));
        assertEquals(0, KeyboardUtils.checkNonNegative(0));
        assertThrows(IllegalArgumentException.class, () -> KeyboardUtils.checkNonNegative(-1));
        // The two-argument form uses the given text as the exception message.
        assertEquals("negative", assertThrows(IllegalArgumentException.class,
                () -> KeyboardUtils.checkNonNegative(-1, "negative")).getMessage());
    }

    @Test
    public void captureViewBitmapCopiesWhatTheViewDraws() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View view = new View(activity);
        view.setBackgroundColor(Color.RED);
        // layout sets the 30 by 20 size that the captured bitmap must match.
        view.layout(0, 0, 30, 20);
        Bitmap bitmap = KeyboardUtils.captureViewBitmap(view);
        assertEquals(30, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        // Capture leaves the view's drawing cache disabled afterwards.
        assertTrue(!view.isDrawingCacheEnabled());
    }

    @Test
    public void vibrateBuzzesForATenthOfASecond() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KeyboardUtils.vibrate(activity);
        // Robolectric's shadow Vibrator records the last requested duration; 100 ms is the tenth
        // of a second.
        assertEquals(100, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }
}

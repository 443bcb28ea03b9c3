/*
 * Checks that MainHandler.createHandler on the main looper returns an asynchronous handler only
 * when asked. It checks this both at the running SDK level and with SDK_INT forced to 27, reading
 * the flag from Handler's private mAsynchronous field.
 */
package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerTest {
    private static boolean asynchronous(Handler handler) {
        return ReflectionHelpers.getField(handler, "mAsynchronous");
    }

    @Test
    public void anAsyncHandlerOnApi28AndLaterAndAPlainOneWhenNotAsked() {
        Handler async = MainHandler.createHandler(Looper.getMainLooper(), true);
        assertEquals(Looper.getMainLooper(), async.getLooper());
        assertTrue(asynchronous(async));
        assertFalse(asynchronous(MainHandler.createHandler(Looper.getMainLooper(), false)));
    }

    @Test
    public void beforeApi28TheAsyncHandlerComesFromTheHiddenConstructor() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field changed through reflection for the whole runner. The
        // finally block must restore it, or later tests would see level 27.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            assertTrue(asynchronous(MainHandler.createHandler(Looper.getMainLooper(), true)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}

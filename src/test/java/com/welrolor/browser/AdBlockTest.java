/*
 * Tests ad blocking in BrowserActivity through the Pages helpers. A request to a listed ad host
 * gets an empty text/plain response, while other hosts get null and are not intercepted. The
 * adblock switch on either the browser or the tabs screen toggles blocking and keeps the choice
 * for later screens.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBlockTest {
    private BrowserActivity activity;

    @Before
    public void setUp() {
        Pages.resetAppState();
        activity = Pages.browser();
    }

    private WebResourceResponse request(String url) {
        return Pages.intercept(activity, url);
    }

    @Test
    public void aListedAdHostGetsAnEmptyAnswerAndOtherHostsGoThrough() throws IOException {
        WebResourceResponse blocked = request("https://pagead2.googlesyndication.com/pagead/show_ads.js");
        assertNotNull(blocked);
        assertEquals("text/plain", blocked.getMimeType());
        // read returning -1 means the response body is empty.
        assertEquals(-1, blocked.getData().read());

        assertNull(request("https://www.example.org/index.html"));
    }

    @Test
    public void theSwitchesTurnBlockingOffForTheNextRequestAndAreRestoredFromTheSetting() {
        SwitchMaterial browserSwitch = activity.findViewById(R.id.adblockSwitch);
        assertTrue(browserSwitch.isChecked());

        browserSwitch.performClick();
        // One click turns blocking off, so the same ad request is no longer intercepted.
        assertNull(request("https://pagead2.googlesyndication.com/pagead/show_ads.js"));
        // A newly built BrowserActivity shows the switch unchecked, so the off state outlives the
        // screen that set it.
        assertFalse(Pages.browser().<SwitchMaterial>findViewById(R.id.adblockSwitch).isChecked());

        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        SwitchMaterial tabsSwitch = tabs.findViewById(R.id.adblockSwitch);
        // The tabs screen reflects the same off setting. Its click turns blocking back on, stores
        // adblockEnabled in the "BrowserData" preferences, and makes a different ad host blocked
        // again.
        assertFalse(tabsSwitch.isChecked());
        tabsSwitch.performClick();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("BrowserData", Context.MODE_PRIVATE)
                .getBoolean("adblockEnabled", false));
        assertNotNull(request("https://ad.doubleclick.net/ddm/ad"));
    }
}

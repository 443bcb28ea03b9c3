/*
 * Sets the title's text color from a color string, which Color.parseColor must accept or it
 * throws. It then looks up a view by id through the activity's delegate.
 */
package app.browser.callbacks;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.welrolor.browser.BrowserActivity;

public final class ViewHelper {
    public static View colorizeAndGetView(String color, TextView titleView, BrowserActivity activity, int id) {
        titleView.setTextColor(Color.parseColor(color));
        return activity.getDelegate().findViewById(id);
    }
}

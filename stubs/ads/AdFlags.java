// Stand-in for the Google Mobile Ads SDK's client flags.
package ads;

import android.content.Context;

import overlay.ClientConfig;

public final class AdFlags {
    public static final String backgroundInit = "gads:init:init_on_bg_thread";
    public static final String backgroundLoad = "gads:app_open:load_on_bg_thread";

    /** Sets up the client flags with their defaults; both background paths are off. */
    public static void init(Context context) {
        ClientConfig.instance.flags.putIfAbsent(backgroundInit, false);
        ClientConfig.instance.flags.putIfAbsent(backgroundLoad, false);
    }
}

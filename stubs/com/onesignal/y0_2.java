// Stand-in for the OneSignal push SDK (not served here): it only records its settings.
package com.onesignal;

import android.content.Context;

public final class y0_2 {
    /** Log level. */
    public static int g_4;
    /** Visual (on-screen) log level. */
    public static int f;
    public static Context context;
    public static String appId;

    /** Initializes the SDK with the application context. */
    public static void B(Context context) {
        y0_2.context = context.getApplicationContext();
    }

    /** Sets the OneSignal app id. */
    public static void Q(String appId) {
        y0_2.appId = appId;
    }
}

// Stand-in for the OneSignal push SDK, which would register with its server: it only records its
// settings.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    /** Log level. */
    public static int logCatLevel;
    /** Visual (on-screen) log level. */
    public static int visualLogLevel;
    public static Context context;
    public static String appId;

    /** Initializes the SDK with the application context. */
    public static void initWithContext(Context context) {
        // Only keeps the application context, while the SDK's initWithContext also starts its
        // setup and push registration.
        OneSignal.context = context.getApplicationContext();
    }

    /** Sets the OneSignal app id. */
    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }
}

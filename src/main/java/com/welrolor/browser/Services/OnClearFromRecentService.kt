/*
 * A started, unbound service whose only work happens in onTaskRemoved.
 */
package com.welrolor.browser.Services

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * Started by BrowserActivity; when the task is swiped away from recents it takes the media
 * notification (id 1) down with it and stops.
 */
class OnClearFromRecentService : Service() {

    /**
     * Returning null means no client can bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * START_NOT_STICKY: if the system kills the process, the service is not recreated until it is
     * started again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1)
        stopSelf()
    }
}

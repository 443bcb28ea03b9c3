/*
 * Builds and posts the notification that lets the user play or pause the page's media from outside
 * the app. Each call rebuilds it with the current button icon.
 */
package ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.ui.TaggedHolder
import com.welrolor.browser.R

/**
 * The media notification (id 1 on channel "channel1"): the site's name and icon, and one action
 * whose broadcast ("TRACKS_TRACKS", "actionname" = "actionplay") BrowserActivity's
 * playbackReceiver turns into play or pause.
 */
object MediaNotification {

    /**
     * [track] holds the site name as key and its drawable as code; [playButton] is the action's
     * icon, titled "Pause" for the pause icon and "Play" otherwise. [pos] and [size] are a
     * playlist position and length, 0 for the single page video.
     */
    @JvmStatic
    fun show(context: Context, track: TaggedHolder, playButton: Int, pos: Int, size: Int) {
        // The intent names only an action and no component, so it is an implicit broadcast that
        // any receiver registered for "TRACKS_TRACKS" receives.
        val intent = Intent("TRACKS_TRACKS").putExtra("actionname", "actionplay")
        // Request code 0 and the same intent on every call resolve to one PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes it instead of creating another.
        val playIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, "channel1")
            .setSmallIcon(playButton)
            .setContentTitle(track.key as String)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, track.code))
            .addAction(playButton, if (playButton == R.drawable.ic_pause_black_24dp) "Pause" else "Play", playIntent)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .build()
        // Reusing id 1 replaces the posted notification, and setOnlyAlertOnce keeps those updates
        // from alerting again.
        NotificationManagerCompat.from(context).notify(1, notification)
    }
}

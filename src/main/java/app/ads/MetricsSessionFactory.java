/*
 * Creates a media-metrics log session id for a player. If the platform metrics service exists, it
 * wraps a new playback session in a listener, optionally registers that listener with the player,
 * and returns the session's id. Otherwise it logs a warning and returns the platform's none id.
 */
package app.ads;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.util.Log;

import com.google.android.gms.internal.ads.w1_2;
import com.google.android.gms.internal.ads.z1_2;

public final class MetricsSessionFactory {
    public static MetricsSessionId createMetricsSession(Context context, w1_2 player, boolean register) {
        z1_2 metricsListener;
        // getSystemService returns null when the device does not offer this service, which leads
        // to the fallback path below.
        MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
        if (mediaMetricsManager == null) {
            metricsListener = null;
        } else {
            metricsListener = new z1_2(context, mediaMetricsManager.createPlaybackSession());
        }
        if (metricsListener == null) {
            Log.w("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return new MetricsSessionId(LogSessionId.LOG_SESSION_ID_NONE);
        }
        // When register is false, the listener is built but not attached, and only its session id
        // is returned.
        if (register) {
            player.a(metricsListener);
        }
        return new MetricsSessionId(metricsListener.s.getSessionId());
    }
}

/*
 * Holds one ad unit's logging dependencies and a list of pending event strings. The enabled flag
 * is read from client settings once, in the constructor. addEntry formats each event as
 * name.code.time, with an optional suffix.
 */
package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import client.ClientSettings;
import common.AdUnitInfo;

public final class EventLog {
    public final AdUnitInfo adUnitInfo;
    public final EventStore store;
    public final TimeSource timeSource;
    public final Analytics analytics;
    public final boolean enabled;
    /**
     * A synchronized wrapper keeps concurrent addEntry calls from corrupting the list, but
     * iterating over it still needs to synchronize on the list.
     */
    public final List pendingEvents = Collections.synchronizedList(new ArrayList());

    public EventLog(AdUnitInfo adUnitInfo, TimeSource timeSource, EventStore store, Analytics analytics) {
        this.adUnitInfo = adUnitInfo;
        this.timeSource = timeSource;
        this.enabled = ((Boolean) ClientSettings.instance.flags.get(Flags.eventLogEnabled)).booleanValue();
        this.store = store;
        this.analytics = analytics;
    }

    /**
     * Static helper that takes the log explicitly. For example, ("load", 3, 1200, "x") adds
     * "load.3.1200.x", while a null or empty suffix leaves "load.3.1200".
     */
    public static void addEntry(EventLog EventLog, String str, int i, long j, String str2) {
        String concat = str + "." + i + "." + j;
        if (!TextUtils.isEmpty(str2)) {
            concat = text.Strings.concat(concat, ".", str2);
        }
        EventLog.pendingEvents.add(concat);
    }
}

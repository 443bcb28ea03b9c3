// Stand-in for the Google Mobile Ads SDK's flag registry: the source that flag
// holders read, and the monitor told when none is registered.
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class FlagRegistry {
    public static final AtomicReference<FlagSource> source = new AtomicReference<>();
    public static final AtomicReference<FlagMonitor> monitor = new AtomicReference<>();
}

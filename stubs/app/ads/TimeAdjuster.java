// Stand-in for the media player's timestamp adjuster in the Google Mobile Ads SDK:
// turns 90 kHz clock ticks into microseconds.
package app.ads;

public final class TimeAdjuster {
    public long adjust(long ticks) {
        return ticks * 1000000L / 90000L;
    }
}

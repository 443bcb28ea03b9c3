// Stand-in for the media player's timestamp seeker interface in the Google Mobile Ads SDK.
package app.ads;

public interface TimestampSeeker {
    SearchResult searchForTimestamp(SeekableInput input, long targetTimestamp);

    void reset();
}

// Stand-in for the media player's timestamp search result in the Google Mobile Ads SDK.
package app.ads;

public final class SearchResult {
    public static final int FOUND = 0;
    public static final int OVERESTIMATED = -1;
    public static final int UNDERESTIMATED = -2;
    public static final int NONE = -3;
    public static final SearchResult NO_TIMESTAMP = new SearchResult(NONE, -9223372036854775807L, -1L);

    public final int type;
    public final long timestamp;
    public final long position;

    private SearchResult(int type, long timestamp, long position) {
        this.type = type;
        this.timestamp = timestamp;
        this.position = position;
    }

    public static SearchResult overestimated(long timestamp, long position) {
        return new SearchResult(OVERESTIMATED, timestamp, position);
    }

    public static SearchResult underestimated(long timestamp, long position) {
        return new SearchResult(UNDERESTIMATED, timestamp, position);
    }

    public static SearchResult found(long position) {
        return new SearchResult(FOUND, -9223372036854775807L, position);
    }
}

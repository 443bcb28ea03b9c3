// Stand-in for the media player's parsable byte array in the Google Mobile Ads SDK.
package app.ads;

public final class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader() {
        data = ByteArrays.EMPTY;
    }

    public ByteReader(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Empties the reader, keeping an array of at least the given size. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        // Unlike the imitated class, nothing checks that the position lies within zero to limit.
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}

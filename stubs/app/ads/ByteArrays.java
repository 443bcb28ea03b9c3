// Stand-in for the media player's byte-array constants in the Google Mobile Ads SDK.
package app.ads;

public final class ByteArrays {
    public static final byte[] EMPTY = new byte[0];
}

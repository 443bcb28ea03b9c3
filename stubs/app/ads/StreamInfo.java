// Stand-in for the media player's FLAC stream info in the Google Mobile Ads SDK.
package app.ads;

public final class StreamInfo {
    public final int minFrameSize;
    public final int blockSize;
    public final long totalSamples;

    public StreamInfo(int minFrameSize, int blockSize, long totalSamples) {
        this.minFrameSize = minFrameSize;
        this.blockSize = blockSize;
        this.totalSamples = totalSamples;
    }
}

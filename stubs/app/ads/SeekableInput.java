// Stand-in for the media player's extractor input in the Google Mobile Ads SDK (not served here).
package app.ads;

public interface SeekableInput {
    long position();

    long length();

    long peekPosition();

    void resetPeek();
}

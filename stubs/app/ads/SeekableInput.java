// Stand-in for the media player's extractor input in the Google Mobile Ads SDK.
package app.ads;

public interface SeekableInput {
    long position();

    long length();

    long peekPosition();

    void resetPeek();
}

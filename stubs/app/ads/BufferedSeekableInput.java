// Stand-in for the media player's extractor input in the Google Mobile Ads SDK:
// an input over bytes in memory, with a peek position ahead of the read position.
package app.ads;

public final class BufferedSeekableInput implements SeekableInput {
    private final byte[] data;
    private final long position;
    private long peekPosition;

    public BufferedSeekableInput(byte[] data, long position) {
        this.data = data;
        this.position = position;
        this.peekPosition = position;
    }

    @Override
    public long position() {
        return position;
    }

    @Override
    public long length() {
        return data.length;
    }

    @Override
    public long peekPosition() {
        return peekPosition;
    }

    @Override
    public void resetPeek() {
        peekPosition = position;
    }

    /** Copies the next length bytes from the peek position and moves past them. */
    public boolean peek(byte[] target, int offset, int length, boolean allowEndOfInput) {
        // allowEndOfInput is ignored here: a short read gives false, whereas the imitated
        // extractor input throws EOFException unless nothing was read and end of input was
        // allowed.
        if (peekPosition + length > data.length) {
            return false;
        }
        System.arraycopy(data, (int) peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }

    public boolean skipPeek(int length, boolean allowEndOfInput) {
        if (peekPosition + length > data.length) {
            return false;
        }
        peekPosition += length;
        return true;
    }
}

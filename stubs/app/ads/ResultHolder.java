// Stand-in for the media player's sample-number holder in the Google Mobile Ads SDK.
package app.ads;

public final class ResultHolder {
    public final int kind;
    public long value;

    public ResultHolder(int kind) {
        this.kind = kind;
    }
}

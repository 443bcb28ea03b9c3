// Stand-in for the Google Mobile Ads SDK's app-open ad option.
package overlay;

public final class AdOption {
    public final int orientation;

    public AdOption(int orientation) {
        this.orientation = orientation;
    }
}

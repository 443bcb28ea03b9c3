// Stand-in for the Google Mobile Ads SDK's ad size.
package overlay;

public final class AdSize {
    public final String format;

    private AdSize(String format) {
        this.format = format;
    }

    public static AdSize appOpen() {
        return new AdSize("app_open");
    }
}

// Stand-in for the Google Mobile Ads SDK's initialization status listener.
package overlay;

public final class InitStatusListener {
    public final SettingsManager manager;

    public InitStatusListener(SettingsManager manager) {
        this.manager = manager;
    }
}

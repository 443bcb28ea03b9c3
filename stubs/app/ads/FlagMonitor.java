// Stand-in for the Google Mobile Ads SDK's flag monitor.
package app.ads;

public interface FlagMonitor {
    void onNoSource();
}

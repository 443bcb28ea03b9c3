// Stand-in for the Google Mobile Ads SDK's flag monitor (not served here).
package app.ads;

public interface FlagMonitor {
    void onNoSource();
}

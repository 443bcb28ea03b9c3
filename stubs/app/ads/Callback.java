// Stand-in for the Google Mobile Ads SDK's one-argument callback (not served here).
package app.ads;

public interface Callback {
    void accept(Object obj);
}

// Stand-in for the Google Mobile Ads SDK's one-argument callback.
package app.ads;

public interface Callback {
    void accept(Object obj);
}

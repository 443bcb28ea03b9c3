/*
 * Adapts the ad-overlay listener callbacks to an AdEventListener. Clicks, leaving the app,
 * opening, and video start and completion are passed on. Failures are converted with toPublicError
 * first. Impressions and volume changes are dropped.
 */
package app.ads.overlay;

import app.ads.client.AdEventListener;

public final class AdListenerForwarder extends BaseAdListener
{
    /**
     * May be null; every forwarding method then does nothing.
     */
    public final AdEventListener listener;

    public AdListenerForwarder(final AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        final AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public final void onAdEvent(final FailureInfo failure) {
        // failure is dereferenced only when a listener is set, so a null failure throws
        // NullPointerException only in that case.
        final AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(failure.toPublicError());
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdLeftApplication() {
        final AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onLeftApplication();
        }
    }

    @Override
    public final void onAdOpened() {
        final AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onOpened();
        }
    }

    @Override
    public final void onAdVideoCompleted() {
        final AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onVideoCompleted();
        }
    }

    @Override
    public final void onAdVideoStarted() {
        final AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onVideoStarted();
        }
    }

    @Override
    public final void onVolumeChanged(final int n) {
    }
}

// Stand-in for a Google Mobile Ads SDK payload receiver.
package app.ads;

public interface PayloadReceiver {
    void receive(Payload first, Payload second, int index);
}

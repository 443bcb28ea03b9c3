// Stand-in for the Google Mobile Ads SDK's ad request data.
package overlay;

public final class RequestData {
}

// Stand-in for the Google Mobile Ads SDK's ad request data (not served here).
package overlay;

public final class RequestData {
}

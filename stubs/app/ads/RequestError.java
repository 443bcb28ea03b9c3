// Stand-in for the Google Mobile Ads SDK's network request error (not served here).
package app.ads;

public class RequestError extends Exception {
}

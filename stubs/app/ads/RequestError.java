// Stand-in for the Google Mobile Ads SDK's network request error.
package app.ads;

public class RequestError extends Exception {
}

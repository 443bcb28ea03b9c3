// Stand-in for a Google Mobile Ads SDK payload.
package app.ads;

public class Payload {
}

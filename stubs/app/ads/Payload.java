// Stand-in for a Google Mobile Ads SDK payload (not served here).
package app.ads;

public class Payload {
}

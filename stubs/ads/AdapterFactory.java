// Stand-in for the Google Mobile Ads SDK's mediation adapter factory (not served here): no adapters.
package ads;

public final class AdapterFactory {
}

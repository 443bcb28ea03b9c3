// Stand-in for the Google Mobile Ads SDK's mediation adapter factory: no adapters.
package ads;

public final class AdapterFactory {
}

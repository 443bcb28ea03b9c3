// Stand-in for the Google Mobile Ads SDK's debug string helpers.
package ads;

public final class DebugFormat {
    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}

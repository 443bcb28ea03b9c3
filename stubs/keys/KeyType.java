// Stand-in for the Google Mobile Ads SDK's key type (not served here).
package keys;

public final class KeyType {
}

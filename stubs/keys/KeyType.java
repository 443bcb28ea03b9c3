// Stand-in for the Google Mobile Ads SDK's key type.
package keys;

public final class KeyType {
}

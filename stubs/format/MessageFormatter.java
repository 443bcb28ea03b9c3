// Stand-in for the Google Mobile Ads SDK's message helper.
package format;

public final class MessageFormatter {
    public static String concat(String first, String second) {
        return first + second;
    }
}

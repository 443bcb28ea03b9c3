// Stand-in for the HTTP protocol versions of the Google Mobile Ads SDK's HTTP stack (not served here).
package http;

public enum HttpVersion {
    HTTP_1_0,
    HTTP_1_1
}

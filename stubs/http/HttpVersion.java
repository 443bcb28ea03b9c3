// Stand-in for the HTTP protocol versions of the Google Mobile Ads SDK's HTTP stack.
package http;

public enum HttpVersion {
    HTTP_1_0,
    HTTP_1_1
}

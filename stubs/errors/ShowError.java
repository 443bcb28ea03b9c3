// Stand-in for the Google Mobile Ads SDK's show error (not served here).
package errors;

public final class ShowError {
    public final String message;

    public ShowError(String message) {
        this.message = message;
    }
}

// Stand-in for Google's vision Barcode (not served here).
package n6;

public class a_2 {
    /** The raw value. */
    public final String r;

    public a_2(String rawValue) {
        this.r = rawValue;
    }
}

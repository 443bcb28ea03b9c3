// Stand-in for Google's vision barcode detector options (not served here).
package c6;

public class h2_2 {
    /** Barcode formats; 0 is all formats. */
    public int q;
}

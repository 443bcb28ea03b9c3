// Stand-in for Google's vision barcode detector options, an internal of the library, whose
// detector needs Play services' native module.
package c6;

public class h2_2 {
    /** Barcode formats; 0 is all formats. */
    public int q;
}

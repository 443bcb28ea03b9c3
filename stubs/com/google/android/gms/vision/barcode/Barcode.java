// Stand-in for Google's vision Barcode, whose detector needs Play services' native module.
package com.google.android.gms.vision.barcode;

/**
 * Holds only rawValue, unlike the library's Barcode, which also has format, displayValue and
 * corner points.
 */
public class Barcode {
    /** The raw value. */
    public final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}

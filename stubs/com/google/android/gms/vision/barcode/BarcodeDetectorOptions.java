// Stand-in for Google's vision barcode detector options, an internal of the library, whose
// detector needs Play services' native module.
package com.google.android.gms.vision.barcode;

public class BarcodeDetectorOptions {
    /** Barcode formats; 0 is all formats. */
    public int barcodeFormats;
}

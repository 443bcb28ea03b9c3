// Stand-in for Google's vision BarcodeDetector, whose native module needs Play services: decodes
// with its native detector.
package com.google.android.gms.vision.barcode;

import android.util.SparseArray;

import c6.z3_2;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {
    private final z3_2 decoder;

    public BarcodeDetector(z3_2 decoder, Object unused) {
        this.decoder = decoder;
    }

    @Override
    public SparseArray<Barcode> detect(byte[] frame, int width, int height) {
        SparseArray<Barcode> barcodes = new SparseArray<>();
        for (String value : decoder.decode(frame, width, height)) {
            barcodes.append(barcodes.size(), new Barcode(value));
        }
        return barcodes;
    }
}

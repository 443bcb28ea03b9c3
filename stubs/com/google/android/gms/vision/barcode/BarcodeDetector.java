// Stand-in for Google's vision BarcodeDetector, whose native module needs Play services: decodes
// with its native detector.
package com.google.android.gms.vision.barcode;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {
    private final NativeBarcodeDetector decoder;

    public BarcodeDetector(NativeBarcodeDetector decoder, Object unused) {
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

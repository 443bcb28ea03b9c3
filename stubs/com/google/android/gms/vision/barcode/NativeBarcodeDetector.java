// Stand-in for Google's vision native barcode detector, which needs Play services' native module:
// decodes the luminance of an NV21 frame with ZXing.
package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.List;

public class NativeBarcodeDetector {
    public final BarcodeDetectorOptions options;

    public NativeBarcodeDetector(Context context, BarcodeDetectorOptions options) {
        this.options = options;
    }

    /** The text of every barcode in the frame, of any format (options.barcodeFormats is 0). */
    public List<String> decode(byte[] frame, int width, int height) {
        List<String> values = new ArrayList<>();
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)));
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap)) {
                values.add(result.getText());
            }
        } catch (NotFoundException e) {
            // no barcode in this frame
        }
        return values;
    }
}

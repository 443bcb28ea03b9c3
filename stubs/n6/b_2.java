// Stand-in for Google's vision BarcodeDetector (not served here): decodes with its native detector.
package n6;

import android.util.SparseArray;

import c6.z3_2;

public class b_2 extends m6.b_2<n6.a_2> {
    private final z3_2 decoder;

    public b_2(z3_2 decoder, Object unused) {
        this.decoder = decoder;
    }

    @Override
    public SparseArray<n6.a_2> detect(byte[] frame, int width, int height) {
        SparseArray<n6.a_2> barcodes = new SparseArray<>();
        for (String value : decoder.decode(frame, width, height)) {
            barcodes.append(barcodes.size(), new n6.a_2(value));
        }
        return barcodes;
    }
}

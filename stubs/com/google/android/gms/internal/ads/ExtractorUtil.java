// Stand-in for the media player's extractor utilities in the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

import app.ads.BufferedSeekableInput;
import app.ads.SeekableInput;

public final class ExtractorUtil {
    /** Peeks up to length bytes into target; returns how many there were. */
    public static int peekToLength(SeekableInput input, byte[] target, int offset, int length) {
        int total = 0;
        while (total < length && ((BufferedSeekableInput) input).peek(target, offset + total, 1, true)) {
            total++;
        }
        return total;
    }
}

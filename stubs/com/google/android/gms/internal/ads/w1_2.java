// Stand-in for a Google Mobile Ads SDK class whose static state TaggedHolder touches.
package com.google.android.gms.internal.ads;

public final class w1_2 {
    public static int Y;
}

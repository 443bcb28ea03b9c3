/*
 * Parcelable creator that rebuilds a RequestParcel from a Parcel and allocates RequestParcel
 * arrays for the framework.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class RequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RequestParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed RequestParcel[] so that framework casts to the concrete type succeed.
        return new RequestParcel[i];
    }
}

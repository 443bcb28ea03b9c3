/*
 * Binder callback that receives one ad error parcel per event.
 */
package app.ads;

import android.os.IInterface;

import client.AdErrorParcel;

public interface AdEventCallback extends IInterface {
    void onEvent(AdErrorParcel adErrorParcel);
}

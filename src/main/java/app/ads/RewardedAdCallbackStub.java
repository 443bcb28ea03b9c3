/*
 * Receiving side of a rewarded-ad callback binder that turns transaction codes 1 to 7 into open,
 * close, reward, two show-failure forms, impression and click events. Dispatch assumes the
 * instance is a RewardedAdCallbackImpl. Failures skip its methods and go straight to its state's
 * listener, along with the ad and an error code. Each handled code writes a no-exception reply and
 * returns true.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import client.AdErrorParcel;

public abstract class RewardedAdCallbackStub extends BinderStub implements RewardedAdEvents {
    public RewardedAdCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    // Dispatches an incoming binder transaction by its code; unknown codes are not handled.
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            ((RewardedAdCallbackImpl) this).onOpened();
        } else if (i == 2) {
            ((RewardedAdCallbackImpl) this).onClosed();
        } else if (i == 3) {
            // A null binder yields a null reward item; a binder living in this process returns its
            // local object, and any other binder is wrapped in a proxy.
            IBinder readStrongBinder = parcel.readStrongBinder();
            RewardItem rewardItem = null;
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
                if (queryLocalInterface instanceof RewardItem) {
                    rewardItem = (RewardItem) queryLocalInterface;
                } else {
                    rewardItem = new RewardItemProxy(readStrongBinder);
                }
            }
            ParcelHelper.checkFullyRead(parcel);
            ((RewardedAdCallbackImpl) this).onReward(rewardItem);
        } else if (i == 4) {
            int readInt = parcel.readInt();
            ParcelHelper.checkFullyRead(parcel);
            RewardedAdState state = ((RewardedAdCallbackImpl) this).state;
            state.listener.onFailedToShow(state.ad, readInt);
        } else if (i == 5) {
            // Code 5 carries a full error parcel, but only its errorCode reaches the listener, so
            // it ends up in the same call that code 4 makes with its raw int.
            AdErrorParcel adErrorParcel = (AdErrorParcel) ParcelHelper.readTyped(parcel, AdErrorParcel.CREATOR);
            ParcelHelper.checkFullyRead(parcel);
            RewardedAdState state = ((RewardedAdCallbackImpl) this).state;
            state.listener.onFailedToShow(state.ad, adErrorParcel.errorCode);
        } else if (i == 6) {
            ((RewardedAdCallbackImpl) this).onImpression();
        } else if (i != 7) {
            // Codes outside 1 to 7 return false without writing any reply.
            return false;
        } else {
            ((RewardedAdCallbackImpl) this).onClicked();
        }
        parcel2.writeNoException();
        return true;
    }
}

/*
 * Binder callback that reports a load either as a failure message or as a list of items.
 */
package app.ads;

import android.os.IInterface;

import java.util.List;

public interface AdLoadCallback extends IInterface {
    void onFailure(String str);

    void onItems(List list);
}

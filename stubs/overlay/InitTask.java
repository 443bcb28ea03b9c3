// Stand-in for the Google Mobile Ads SDK's background initialization task.
package overlay;

import android.content.Context;

import callbacks.InitCompleteListener;

public final class InitTask implements Runnable {
    public final SettingsManager manager;
    public final Context context;
    public final InitCompleteListener listener;
    public final int kind;

    public InitTask(SettingsManager manager, Context context, InitCompleteListener listener, int kind) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.initialize(context, null, listener);
    }
}

/*
 * Dialog click listener that reports the download on the stored prompt as failed.
 */
package app.ads;

import android.content.DialogInterface;

public final class DownloadCancelListener implements DialogInterface.OnClickListener {
    public final DownloadPrompt prompt;

    public DownloadCancelListener(DownloadPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.prompt.onDownloadFailed("User canceled the download.");
    }
}

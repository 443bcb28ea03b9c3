/*
 * Click handler bound to a VideoController. It uses the controller's dismiss and its rootView, and
 * the mode fixed at construction picks what a click does. Every non-zero mode takes the toggle
 * branch.
 */
package app.browser.callbacks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.welrolor.browser.R;

/**
 * One class serves two buttons: mode 0 closes the window, and any other mode toggles the play
 * button's visibility.
 */
public final class PlaybackClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoController owner;

    public PlaybackClickListener(final VideoController sender,
                                 final int mode) {
        this.mode = mode;
        owner = sender;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final VideoController instance = owner;
                Intrinsics.checkNotNullParameter(instance, "this$0");
                instance.dismiss();
                return;
            }

            default: {
                // Toggles the play button between visible and invisible
                final VideoController instance = owner;
                Intrinsics.checkNotNullParameter(instance, "this$0");
                // The clicked view is replaced by the play button, so the toggle reads the play
                // button's state whichever view was clicked.
                view = instance.rootView.findViewById(R.id.play);

                int visibility = view.getVisibility();

                View button = instance.rootView.findViewById(R.id.play);

                // Only INVISIBLE turns visible; VISIBLE and GONE both become INVISIBLE.
                if (visibility == View.INVISIBLE) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}

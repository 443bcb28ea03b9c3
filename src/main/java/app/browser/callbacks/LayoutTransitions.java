/*
 * Connects the layout's side to another view's side in the given set and returns a new
 * ChangeBounds. The caller must still begin the transition and apply the set.
 */
package app.browser.callbacks;

import android.transition.ChangeBounds;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public final class LayoutTransitions {
    public static ChangeBounds createBoundsTransition(ConstraintLayout constraintLayout, ConstraintSet constraintSet, int startSide, int endId, int endSide) {
        constraintSet.connect(constraintLayout.getId(), startSide, endId, endSide);
        return new ChangeBounds();
    }
}

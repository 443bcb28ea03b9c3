/*
 * Moves an overlay window by rewriting its WindowManager layout position as the finger drags. A
 * touch down records an offset on the owner. Each move sets the owner's layoutParams x and y from
 * the raw screen point plus that offset and pushes them to the owner's rootView with
 * updateViewLayout. An up is consumed with no change. Because the offsets live on the owner, a
 * down must come before any move for the window to track the finger, and the owner's layoutParams
 * must exist before the first touch.
 */
package app.browser.callbacks;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lets the user drag an overlay window with a finger. mode 0 moves a FloatingPlayer and mode 1 a
 * VideoController, using the same logic on different owners.
 */
public final class DragTouchListener implements View.OnTouchListener {
    /**
     * Set only by the constructors, and decides how owner is cast in onTouch.
     */
    public final int mode;
    public final Object owner;
    /**
     * Only checked for null in onTouch; the view that moves is the owner's rootView, not this
     * card.
     */
    public final CardView parentView;

    public DragTouchListener(VideoController videoController, CardView cardView) {
        this.mode = 1;
        this.owner = videoController;
        this.parentView = cardView;
    }

    public DragTouchListener(FloatingPlayer floatingWindow, CardView cardView) {
        this.mode = 0;
        this.owner = floatingWindow;
        this.parentView = cardView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                FloatingPlayer floatingWindow = (FloatingPlayer) owner;
                FrameLayout parentView = this.parentView;
                Intrinsics.checkNotNullParameter(floatingWindow, "this$0");
                Intrinsics.checkNotNullParameter(parentView, "$parentView");
                int action = motionEvent.getAction();
                // Down, up and move return true, so the gesture keeps reaching this listener. Any
                // other action, such as cancel, returns false and leaves the position as it was.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action != MotionEvent.ACTION_MOVE) {
                            return false;
                        }
                        WindowManager.LayoutParams layoutParams = floatingWindow.layoutParams;
                        Intrinsics.checkNotNull(layoutParams);
                        // Raw coordinates are screen-absolute, so they stay correct while the
                        // window moves under the finger. The sum is truncated to int, for example
                        // 200.7 plus -30.0 gives 170.
                        layoutParams.x = (int) (motionEvent.getRawX() + floatingWindow.offsetX);
                        layoutParams.y = (int) (motionEvent.getRawY() + floatingWindow.offsetY);
                        // Without this call the new x and y stay in the params object and the
                        // window does not move on screen.
                        floatingWindow.windowManager.updateViewLayout(floatingWindow.rootView, floatingWindow.layoutParams);
                        Log.v("kek", String.valueOf((int) (motionEvent.getRawX() + floatingWindow.offsetX)));
                        Log.v("kek", String.valueOf((int) (motionEvent.getRawY() + floatingWindow.offsetY)));
                    }
                } else {
                    // On down, the gap between the window's position and the raw touch point is
                    // stored, and each move adds it back so the grabbed point stays under the
                    // finger. For example, window x 100 and touch x 130 give an offset of -30, so a
                    // move to x 200 puts the window at x 170.
                    floatingWindow.offsetX = floatingWindow.layoutParams.x - motionEvent.getRawX();
                    floatingWindow.offsetY = floatingWindow.layoutParams.y - motionEvent.getRawY();
                }
                return true;
            // Mode 1, or any other non-zero value, drives the VideoController with the same steps,
            // using its own offsets, params and rootView.
            default:
                VideoController videoController = (VideoController) owner;
                FrameLayout parent = this.parentView;
                Intrinsics.checkNotNullParameter(videoController, "this$0");
                Intrinsics.checkNotNullParameter(parent, "$parent");
                int controllerAction = motionEvent.getAction();
                if (controllerAction != MotionEvent.ACTION_DOWN) {
                    if (controllerAction != MotionEvent.ACTION_UP) {
                        if (controllerAction != MotionEvent.ACTION_MOVE) {
                            return false;
                        }
                        WindowManager.LayoutParams controllerParams = videoController.layoutParams;
                        Intrinsics.checkNotNull(controllerParams);
                        controllerParams.x = (int) (motionEvent.getRawX() + videoController.offsetX);
                        controllerParams.y = (int) (motionEvent.getRawY() + videoController.offsetY);
                        videoController.windowManager.updateViewLayout(videoController.rootView, videoController.layoutParams);
                        Log.v("kek", String.valueOf((int) (motionEvent.getRawX() + videoController.offsetX)));
                        Log.v("kek", String.valueOf((int) (motionEvent.getRawY() + videoController.offsetY)));
                    }
                } else {
                    // Same offset capture as mode 0. layoutParams is read here with no null check,
                    // so the controller's params must be set before the first touch.
                    videoController.offsetX = videoController.layoutParams.x - motionEvent.getRawX();
                    videoController.offsetY = videoController.layoutParams.y - motionEvent.getRawY();
                }
                return true;
        }
    }
}

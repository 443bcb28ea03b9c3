/*
 * Turns touches on a view into swipe directions: onTouch forwards each MotionEvent to a
 * GestureDetector, whose inner listener classifies a completed fling by its dominant axis and
 * calls one of four swipe methods. Left, right and up are empty, so only the fling classification
 * has behavior.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public class SwipeTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public SwipeTouchListener(Context c) {
        gestureDetector = new GestureDetector(c, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "view");
        Intrinsics.checkNotNullParameter(event, "motionEvent");
        // The detector's return value is what tells the view whether this touch stream is
        // consumed.
        return gestureDetector.onTouchEvent(event);
    }

    // Stub: always throws a NullPointerException, which onFling catches and prints.
    public void onSwipeDown() {
        throw null;
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Both thresholds are compared with absolute values: pixels of travel, and the detector's
         * fling velocity in pixels per second.
         */
        public final int minDistance = 100;
        public final int minVelocity = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            // Returning true on the down event lets the detector report the rest of the gesture,
            // including the fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Intrinsics.checkNotNullParameter(e1, "e1");
            Intrinsics.checkNotNullParameter(e2, "e2");
            try {
                float distanceY = e2.getY() - e1.getY();
                float distanceX = e2.getX() - e1.getX();
                // The larger absolute displacement picks the axis. For example, dx = 150 and dy =
                // -40 is horizontal, and with |velocityX| above 100 it is a right swipe.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (Math.abs(distanceX) > minDistance && Math.abs(velocityX) > minVelocity) {
                        if (distanceX > 0)
                            onSwipeRight();
                        else
                            onSwipeLeft();
                    }
                } else {
                    if (Math.abs(distanceY) > minDistance && Math.abs(velocityY) > minVelocity) {
                        // Screen y grows downward, so a negative distanceY means the finger moved
                        // up.
                        if (distanceY < 0) {
                            onSwipeUp();
                        } else {
                            onSwipeDown();
                            return false;
                        }
                    }
                }
            } catch (Exception exception) {
                // Any exception from a swipe handler is printed and swallowed, and the method
                // falls through to return false.
                exception.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            return super.onDoubleTap(e);
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            super.onLongPress(e);
        }

    }

    private void onSwipeLeft() {
    }

    private void onSwipeRight() {
    }

    private void onSwipeUp() {
    }
}

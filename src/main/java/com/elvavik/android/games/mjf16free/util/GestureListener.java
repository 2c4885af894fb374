/*
 * Turns fling gestures into calls to `SwipeListener.onSwipe` and returns its result as the fling's
 * handled flag. Taps and double taps always report unhandled.
 */
package com.elvavik.android.games.mjf16free.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private SwipeListener listener;

    public GestureListener(SwipeListener swipeListener) {
        this.listener = swipeListener;
    }

    @Override
    public final boolean onFling(MotionEvent downMotionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        boolean handled = false;
        // Any exception, including a null listener, is swallowed and the fling reports unhandled.
        try {
            // only an upward swipe that stays roughly vertical is passed on
            if (downMotionEvent.getY() - motionEvent2.getY() > 35.0f && Math.abs(velocityY) > 0.0f) {
                // Y grows downward, so a down event at y=400 and an up event at y=350 gives 50 and
                // passes; more than 250 px of sideways drift rejects the fling.
                if (!(Math.abs(downMotionEvent.getX() - motionEvent2.getX()) > 250.0f)) {
                    handled = this.listener.onSwipe();
                }
            }
        } catch (Exception e) {
        }
        return handled;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return false;
    }
}

/*
 * Feeds every touch event to one GestureDetector, built in the constructor, and turns the flings
 * it accepts into onSwipe calls.
 */
package listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reports swipes: a fling that moves at least 100 px, in any direction, at
 * a speed of at least 100 px a second, calls onSwipe. Subclasses override onSwipe.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouch return true for it, so the view keeps
                // sending the moves and the up that a fling needs.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without the starting event there is no distance to measure, so the fling is
                // ignored.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Each test passes on either axis alone and is strict: dx 150 with velocityY 120
                // counts as a swipe, while a move of exactly 100 px does not.
                boolean far = Math.abs(dx) > SWIPE_DISTANCE || Math.abs(dy) > SWIPE_DISTANCE;
                boolean fast = Math.abs(velocityX) > SWIPE_VELOCITY || Math.abs(velocityY) > SWIPE_VELOCITY;
                if (far && fast) {
                    onSwipe();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /** Called once for each swipe. */
    public void onSwipe() {
    }
}

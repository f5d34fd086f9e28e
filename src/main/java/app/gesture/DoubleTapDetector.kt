/*
 * Builds a platform GestureDetector whose double-tap handler records the tap position and sets a
 * private flag. The convenience constructor takes its slop from the device's scaled touch slop and
 * uses a tap delay of 0.
 */
package app.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

class DoubleTapDetector @SuppressLint("ExecutorRegistration") constructor(
        private val context: Context,
        private val touchSlop: Int,
        private val tapDelay: Int,
        private val doubleTapListener: DoubleTapListener) {
    /**
     * The actual detector listening for the double tap gestures
     */
    private val detector: GestureDetector
    var isActive = true
    var isEnabled = true
    private var lastTapAction = 0

    private var tapX: Float = 0.toFloat()
    private var tapY: Float = 0.toFloat()

    @SuppressLint("ExecutorRegistration")
    constructor(context: Context,
                listener: DoubleTapListener) : this(context, ViewConfiguration.get(context).scaledTouchSlop * 2,
            0,
            listener)

    init {
        detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // These coordinates are relative to the view that received the event, and each
                // later double tap overwrites them.
                tapX = e.x
                tapY = e.y
                // marks that a double tap has been seen
                lastTapAction = 1

                // Returning true tells GestureDetector that the double tap was handled.
                return true
            }
        })
    }

    interface DoubleTapListener
}

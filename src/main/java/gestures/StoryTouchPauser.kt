package gestures

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Watches every touch of the story viewer: a fling down closes it, a fling left goes forward, a
 * fling right goes back, and lifting the finger after a scroll lets the current story go on.
 */
class StoryTouchPauser(context: Context, private val listener: StoryNavigationListener) {
    private var scrolled = false

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            scrolled = true
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val dx = e2.x - start.x
            val dy = e2.y - start.y
            when {
                abs(dy) > abs(dx) && dy > 0 -> listener.onStoryDirection(2)
                abs(dx) > abs(dy) && dx < 0 -> listener.onStoryDirection(3)
                abs(dx) > abs(dy) && dx > 0 -> listener.onStoryDirection(4)
                else -> return false
            }
            return true
        }
    })

    fun handleTouch(event: MotionEvent) {
        detector.onTouchEvent(event)
        if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && scrolled) {
            scrolled = false
            listener.pauseCurrentStory()
        }
    }
}

/*
 * Lets the user drag a front child leftwards over a right child, both looked up by ids from XML
 * attributes, and snaps it to one of three resting positions on release. A ViewDragHelper runs the
 * gesture: onInterceptTouchEvent and onTouchEvent feed it events, its callbacks record the left
 * edge in currentLeft and the drag state, and computeScroll advances the settle frame by frame.
 * When a drag or settle ends a full layout width to the left, the listener is told. No drag is
 * captured before onFinishInflate finds the front view.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import kotlin.math.max
import ru.renrevo.app.R
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout

class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var actionsListener: OnActionsListener? = null
    private var frontView: FrameLayout? = null
    private var rightView: TouchableFrameLayout? = null

    private val frontViewId: Int
    private val rightViewId: Int

    /**
     * The front view's left edge as last reported by the drag helper; originLeft is never
     * reassigned, so the closed position is always 0.
     */
    private var currentLeft = 0
    private var originLeft = 0
    private val velocityThreshold = 1000
    private var dragState = ViewDragHelper.STATE_IDLE
    private var viewWidth = 0

    private var dragHelper: ViewDragHelper? = null
    private var gestureDetector: GestureDetectorCompat? = null

    /**
     * Mirrors the last value a descendant asked for, so interception can give way to nested
     * children that handle the event.
     */
    private var disallowIntercept: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout)
        frontViewId = typedArray.getResourceId(R.styleable.SwipeLayout_frontView, 0)
        rightViewId = typedArray.getResourceId(R.styleable.SwipeLayout_rightView, 0)
        typedArray.recycle()
        dragHelper = ViewDragHelper.create(
            this,
            1f,
            object : ViewDragHelper.Callback() {
                override fun tryCaptureView(child: View, pointerId: Int): Boolean =
                    frontView?.let { it.id == child.id } == true

                override fun onViewDragStateChanged(state: Int) {
                    if (state != dragState) {
                        // This check runs before dragState is overwritten, so isDraggingToIdle
                        // sees the previous state and the listener fires once per change into
                        // idle.
                        if (isDraggingToIdle(state)) {
                            notifyActionsListener()
                        }
                        dragState = state
                    }
                }

                override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                    currentLeft = left
                }

                override fun getViewHorizontalDragRange(child: View): Int = viewWidth

                override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = clampLeftPosition(left)

                override fun onViewReleased(releasedChild: View, xVel: Float, yVel: Float) {
                    val settleLeftPosition = computeSettleLeft(xVel)
                    val shouldInvalidate =
                        dragHelper?.settleCapturedViewAt(settleLeftPosition, frontView?.top ?: 0) == true
                    // settleCapturedViewAt returns true while movement remains; the posted
                    // invalidation leads to computeScroll, which keeps the animation going.
                    if (shouldInvalidate) {
                        ViewCompat.postInvalidateOnAnimation(this@SwipeLayout)
                    }
                }
            }
        )

        gestureDetector = GestureDetectorCompat(context, SwipeGestureListener {
            parent?.requestDisallowInterceptTouchEvent(true)
        })
    }

    override fun onFinishInflate() {
        frontView = findViewById(frontViewId)
        rightView = findViewById(rightViewId)
        super.onFinishInflate()
    }

    override fun computeScroll() {
        if (dragHelper?.continueSettling(true) == true) ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * When a child has disallowed interception, a descendant group of the front view that would
     * intercept this event and contains its point keeps the event. Otherwise the layout intercepts
     * only inside the front view's vertical band and only when the drag helper asks to.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = if (disallowIntercept && frontView is ViewGroup) {
        val interceptingView = findInterceptingView(ev, frontView as ViewGroup)
        val point = Point(ev.x.toInt(), ev.y.toInt())
        if (interceptingView != null && isPointInView(interceptingView, point)) {
            false
        } else {
            isEventInFrontView(ev) && dragHelper?.shouldInterceptTouchEvent(ev) == true
        }
    } else {
        isEventInFrontView(ev) && dragHelper?.shouldInterceptTouchEvent(ev) == true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Events are still consumed while dragging or settling after the finger leaves the front
     * view's band, so the drag helper sees the whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean =
        if (isEventInFrontView(event) || isDragging) {
            if (event != null) {
                gestureDetector?.onTouchEvent(event)
                dragHelper?.processTouchEvent(event)
            }
            true
        } else {
            super.onTouchEvent(event)
        }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        this.disallowIntercept = disallowIntercept
    }

    /**
     * After this, touch events are still consumed but nothing moves, and computeScroll stops
     * advancing any settle.
     */
    fun detach() {
        dragHelper = null
        gestureDetector = null
    }

    fun setOnActionsListener(listener: OnActionsListener?) {
        actionsListener = listener
    }

    private val rightViewWidth: Int
        get() = rightView?.width ?: 0

    private val isFullyOpen: Boolean
        get() = currentLeft == -viewWidth

    // Drag states: 0 idle, 1 dragging, 2 settling
    private val isDragging: Boolean
        get() = dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING

    private fun isDraggingToIdle(state: Int): Boolean {
        return (dragState == ViewDragHelper.STATE_DRAGGING ||
            dragState == ViewDragHelper.STATE_SETTLING) &&
            state == ViewDragHelper.STATE_IDLE
    }

    /**
     * Allows only leftward travel, limited to one full width: with viewWidth 1000, left 50 becomes
     * 0 and -1200 becomes -1000.
     */
    private fun clampLeftPosition(left: Int): Int = if (left <= originLeft) {
        max(left, -viewWidth)
    } else originLeft

    // Picks where the front view settles after release: fully open, showing the right view, or back at origin
    private fun computeSettleLeft(xVel: Float): Int {
        // Opening takes precedence over everything else. With viewWidth 1000 and a 200-wide right
        // view, currentLeft -600 opens to -1000 even on a rightward fling of 1500, -300 at rest
        // settles at -200, and -50 returns to 0.
        val shouldOpen = shouldSnapOpen(xVel)
        val shouldClose = when {
            xVel > velocityThreshold -> false
            xVel < -velocityThreshold -> true
            else -> currentLeft < originLeft && abs(currentLeft) > rightViewWidth / 2
        }

        return if (shouldOpen) {
            -viewWidth
        } else if (shouldClose) {
            -rightViewWidth
        } else {
            originLeft
        }
    }

    /**
     * A fast leftward fling opens only once the right view is fully passed; without a fling,
     * passing half the layout width opens.
     */
    private fun shouldSnapOpen(xVel: Float): Boolean =
        (xVel < -velocityThreshold && abs(currentLeft) > rightViewWidth) ||
            (currentLeft < originLeft && abs(currentLeft) > viewWidth / 2)

    // Whether the event's raw Y lies within the front view's vertical bounds on screen
    private fun isEventInFrontView(event: MotionEvent?): Boolean {
        val location = IntArray(2)
        frontView?.getLocationOnScreen(location)

        val top = location[1]
        val bottom = location[1] + (frontView?.measuredHeight ?: 0)

        // The range starts at top + 1 and ends before bottom, so with top 100 and height 50 only
        // raw Y 101 to 149 counts. A missing front view leaves location at 0 and height 0, which
        // gives an empty range.
        return event != null && event.rawY.toInt() in (top + 1) until bottom
    }

    /** [point] is in this layout's coordinates, so the view's bounds are brought into them first. */
    private fun isPointInView(view: View, point: Point): Boolean =
            Rect(0, 0, view.width, view.height).also { offsetDescendantRectToMyCoords(view, it) }
                    .contains(point.x, point.y)

    private fun findInterceptingView(
        event: MotionEvent,
        rootView: ViewGroup
    ): View? {
        // Depth-first search: it asks the group itself, then each nested ViewGroup in child order,
        // and returns the first whose onInterceptTouchEvent returns true. Plain views are never
        // candidates.
        if (rootView.onInterceptTouchEvent(event)) return rootView
        for (i in 0 until rootView.childCount) {
            val childView = rootView.getChildAt(i)
            if (childView is ViewGroup) {
                val view = findInterceptingView(event, childView)
                if (view != null) return view
            }
        }
        return null
    }

    private fun notifyActionsListener() {
        // Only the fully open position at -viewWidth counts; settling at -rightViewWidth does not
        // notify.
        if (isFullyOpen) {
            actionsListener?.onAction()
        }
    }

    interface OnActionsListener {

        fun onAction()
    }
}

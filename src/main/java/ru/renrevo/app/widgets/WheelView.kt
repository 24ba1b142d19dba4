/*
 * Draws a vertical picker of five text rows over a list of typed items and lets the user drag
 * through it. Finger moves on the Y axis change the pixel scrollOffset, updateSelection turns it
 * into itemIndex (the list index of the top row), and onDraw paints items itemIndex to itemIndex +
 * 4 with the middle one large as the selection. Items typed DIVIDER are stepped over on ACTION_UP,
 * one row further in the drag direction. Callers set data before selectedItemPosition, because the
 * position setter reads items.size; they receive itemSelected on each index change and stopScroll
 * on each release.
 */
package ru.renrevo.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import app.res.ColorIds
import app.res.DimenIds
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.delivery.TypeItemWheelView

class WheelView(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {

    private val largeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val smallTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val smallOrangePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val largeOrangePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val scroller = Scroller(context)

    /**
     * Serves both as the row pitch for turning scrollOffset into an index and as the large text
     * size; scrolling by one itemHeight moves the selection by one item.
     */
    private val itemHeight = context.resources.getDimension(DimenIds.textSizeLarge)

    private var items: List<Pair<TypeItemWheelView, Any>> = emptyList()

    private var lastTouchY = 0f
    /**
     * Pixel offset of the list, where positive values show earlier items; when settled it equals
     * -itemIndex * itemHeight, e.g. itemIndex -2 gives 2 * itemHeight.
     */
    private var scrollOffset = 0f
    /**
     * Direction of the last move, read on release to choose which neighbour replaces a divider;
     * ACTION_DOWN resets it to false.
     */
    private var draggingDown: Boolean? = null
    /**
     * List index of the top drawn row; -2 puts item 0 in the middle row.
     */
    private var itemIndex = 0

    var data: List<Pair<TypeItemWheelView, Any>>
        get() = items
        set(value) {
            items = value
            lastTouchY = 0f
            // Resetting to -2 makes item 0 the selection and leaves the two rows above it blank.
            itemIndex = -2
            scrollOffset = abs(itemIndex) * itemHeight
            // onDraw reads itemIndex, not the scroller position.
            scroller.startScroll(0, 0, 0, scrollOffset.toInt())
            scroller.computeScrollOffset()
            invalidate()
        }

    // The selected item is the middle one of the five drawn rows.
    var selectedItemPosition: Int
        get() = itemIndex + 2
        set(newSelectedItemIndex) {
            // A position at or above items.size selects the last item: itemIndex becomes
            // items.size - 3, so selectedItemPosition is items.size - 1.
            itemIndex =
                if (newSelectedItemIndex >= items.size) items.size - 3
                else newSelectedItemIndex - 2
            // Keeps scrollOffset in step with the new index so the next drag continues from it,
            // e.g. itemIndex 3 with itemHeight 40 gives -120.
            scrollOffset = -itemIndex * itemHeight
            scroller.startScroll(0, 0, 0, scrollOffset.toInt())
            scroller.computeScrollOffset()
            lastTouchY = scroller.currY.toFloat()
            invalidate()
        }

    /**
     * Called with the new selectedItemPosition whenever a drag or a divider step changes
     * itemIndex; the data and selectedItemPosition setters do not call it.
     */
    var itemSelected: ((Int) -> Unit)? = null
    var stopScroll: (() -> Unit)? = null

    init {
        largeTextPaint.textSize = context.resources.getDimension(DimenIds.textSizeLarge)
        largeTextPaint.style = Paint.Style.FILL
        largeTextPaint.color = resources.getColor(ColorIds.black, context.theme)

        smallTextPaint.textSize = context.resources.getDimension(DimenIds.textSizeSmall)
        smallTextPaint.style = Paint.Style.FILL
        smallTextPaint.color = resources.getColor(ColorIds.black, context.theme)

        largeOrangePaint.textSize = context.resources.getDimension(DimenIds.textSizeLarge)
        largeOrangePaint.style = Paint.Style.FILL
        largeOrangePaint.color = resources.getColor(ColorIds.orange, context.theme)

        smallOrangePaint.textSize = context.resources.getDimension(DimenIds.textSizeSmall)
        smallOrangePaint.style = Paint.Style.FILL
        smallOrangePaint.color = resources.getColor(ColorIds.orange, context.theme)

        largeTextPaint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        largeOrangePaint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    /**
     * The offset is accepted only if its top-row index lies strictly between -2 and items.size -
     * 3; with 10 items and itemHeight 40 that allows offsets above -280 and below 80.
     */
    private fun isOffsetValid(offsetY: Int): Boolean {
        val index = -offsetY / itemHeight
        return index > -2f && index < items.size - 3
    }

    /**
     * itemIndex is -scrollOffset / itemHeight rounded to the nearest integer, e.g. scrollOffset
     * -90 with itemHeight 40 gives 2.25, so index 2 and selection 4; the callback and redraw
     * happen only when that integer changes.
     */
    private fun updateSelection() {
        val index = -scrollOffset / itemHeight
        val oldIndex = itemIndex
        if (index >= 0 || index < items.size) {
            itemIndex = index.roundToInt()
        }
        if (oldIndex != itemIndex) {
            itemSelected?.invoke(selectedItemPosition)
            postInvalidate()
        }
    }

    private fun dpToPx(dps: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dps.toFloat(), resources.displayMetrics
        )
    }

    /**
     * DIVIDER and a missing type both use the black paints.
     */
    private fun smallPaintFor(type: TypeItemWheelView?): Paint {
        return when (type) {
            TypeItemWheelView.DIVIDER,
            TypeItemWheelView.BLACK_TEXT,
            null -> smallTextPaint

            TypeItemWheelView.ORANGE_TEXT -> smallOrangePaint
        }
    }

    private fun largePaintFor(type: TypeItemWheelView?): Paint {
        return when (type) {
            TypeItemWheelView.DIVIDER,
            TypeItemWheelView.BLACK_TEXT,
            null -> largeTextPaint

            TypeItemWheelView.ORANGE_TEXT -> largeOrangePaint
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val count = 5
        for (i in 0 until count) {
            // Rows whose index falls outside items are skipped, leaving blank space at the list
            // ends.
            if (itemIndex + i < items.size && itemIndex + i >= 0) {
                val item = items[itemIndex + i] as? Pair<*, *>
                // The String cast requires every typed item to carry a String as its second value;
                // a null type draws an empty string.
                val type = item?.first as TypeItemWheelView?
                val text = when (type) {
                    TypeItemWheelView.ORANGE_TEXT,
                    TypeItemWheelView.DIVIDER,
                    TypeItemWheelView.BLACK_TEXT -> item?.second as String

                    null -> String.emptyString()
                }
                val smallPaint = smallPaintFor(type)
                val largePaint = largePaintFor(type)
                // Each row has a fixed baseline, its dp top (16, 48, 80, 120 or 152) plus the
                // paint's text size; scrollOffset does not shift rows, so the wheel moves in
                // whole-item steps.
                when (i) {
                    0 -> {
                        // The small paints are shared by all rows, so each small row sets its own
                        // alpha: 51 (20% of 255) for the top row and 128 for the others, while the
                        // middle row keeps the alpha of the large paint's colour.
                        smallPaint.alpha = (255 * 0.2f).toInt()
                        canvas.drawText(
                            text,
                            width / 2f - smallPaint.measureText(text) / 2,
                            dpToPx(16) + smallPaint.textSize,
                            smallPaint
                        )
                    }

                    1 -> {
                        smallPaint.alpha = 128
                        canvas.drawText(
                            text,
                            width / 2f - smallPaint.measureText(text) / 2,
                            dpToPx(48) + smallPaint.textSize,
                            smallPaint
                        )
                    }

                    2 -> {
                        canvas.drawText(
                            text,
                            width / 2f - largePaint.measureText(text) / 2,
                            dpToPx(80) + largePaint.textSize,
                            largePaint
                        )
                    }

                    3 -> {
                        smallPaint.alpha = 128
                        canvas.drawText(
                            text,
                            width / 2f - smallPaint.measureText(text) / 2,
                            dpToPx(120) + smallPaint.textSize,
                            smallPaint
                        )
                    }

                    else -> {
                        smallPaint.alpha = 128
                        canvas.drawText(
                            text,
                            width / 2f - smallPaint.measureText(text) / 2,
                            dpToPx(152) + smallPaint.textSize,
                            smallPaint
                        )
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val desiredWidth = measuredWidth
        // Height is fixed at 192 dp to hold the lowest row at 152 dp plus its text, while width
        // stays as the parent measured it.
        val desiredHeight = dpToPx(192).toInt()

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                draggingDown = false
                // Keeps scrolling parents from taking the gesture while the wheel is dragged.
                parent.requestDisallowInterceptTouchEvent(true)
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                lastTouchY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val dY = event.y - lastTouchY
                draggingDown = dY > 0
                // A move that would leave the valid range is dropped without updating lastTouchY,
                // so the next move is measured from the last accepted point.
                if (isOffsetValid((scrollOffset + dY).toInt())) {
                    scrollOffset += dY
                    lastTouchY = event.y
                    updateSelection()
                }
            }

            MotionEvent.ACTION_UP -> {
                // A divider in the middle row is replaced by its neighbour in the drag direction:
                // dragging down adds itemHeight and selects the item above, and a release with no
                // movement counts as upward. The step is skipped if it would leave the valid
                // range, in which case the divider stays selected.
                if (items.getOrNull(selectedItemPosition)?.first == TypeItemWheelView.DIVIDER) {
                    val scrollAdjustment = if (draggingDown == true) itemHeight else -itemHeight
                    if (isOffsetValid((scrollOffset + scrollAdjustment).toInt())) {
                        scrollOffset += scrollAdjustment
                        lastTouchY = event.y
                        updateSelection()
                    }
                }
                parent.requestDisallowInterceptTouchEvent(false)
                stopScroll?.invoke()
            }

            // A cancelled gesture releases the parent but does not call stopScroll.
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning true for every action keeps the whole gesture on this view.
        return true
    }
}

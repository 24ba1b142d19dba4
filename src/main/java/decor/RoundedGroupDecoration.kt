/*
 * Frames runs of adjacent items in a stroked outline whose outer corners are rounded. Both passes
 * read the view types of the previous, current and next adapter positions, using -1 past either
 * end or when there is no adapter. getItemOffsets insets items whose type is in paddedItems, so
 * the frame drawn on their bounds has room to either side. onDraw then asks the three lambdas, for
 * each attached child, which part of the frame it carries: a cap on top, side lines, a cap on the
 * bottom, or a full rounded rectangle when it is both top and bottom. One Paint, configured in
 * init, is shared by every draw.
 */
package decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorIds
import ru.renrevo.app.core.extension.dpToPx

/**
 * Обводит группы айтемов рамкой со скругленными углами.
 * Лямбды получают типы предыдущего, текущего и следующего айтема (либо -1)
 * и решают, рисовать ли у айтема верх рамки, ее боковые стороны или низ.
 */
class RoundedGroupDecoration constructor(
    context: Context,
    private val paddedItems: Set<Int>,
    private val shouldBeTop: (Int, Int, Int) -> Boolean,
    private val shouldBeMiddle: (Int, Int, Int) -> Boolean,
    private val shouldBeBottom: (Int, Int, Int) -> Boolean,
    additionalBottomPaddingDps: Int = 0,
    radiusDps: Int = 6,
    paddingDps: Int = 16,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paddingPx: Float = context.resources.dpToPx(paddingDps)
    private val radiusPx: Float = context.resources.dpToPx(radiusDps)
    private val additionalBottomPaddingPx: Float = context.resources.dpToPx(additionalBottomPaddingDps)

    /**
     * The paint strokes outlines only, 2dp wide, in the divider color, so shapes are drawn as
     * borders and never filled.
     */
    init {
        paint.style = Paint.Style.STROKE
        paint.color = ContextCompat.getColor(context, ColorIds.divider)
        paint.strokeWidth = context.resources.dpToPx(2)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val currentType = parent.adapter?.getItemViewType(position)
        val previousType = if (position - 1 >= 0) parent.adapter?.getItemViewType(position - 1) ?: -1 else -1
        // When there is no adapter the count is 0, so nextType becomes -1.
        val nextType = if (position + 1 < (parent.adapter?.itemCount ?: 0)) {
            parent.adapter?.getItemViewType(position + 1) ?: -1
        } else {
            -1
        }

        // A null currentType never matches the set, so without an adapter offsets are cleared.
        if (currentType in paddedItems) {
            val padding = paddingPx.toInt()
            // Bottom extra padding is added only to the item that closes a group. Because it lies
            // outside child.bottom, it sits below the frame's lower edge.
            outRect.set(
                padding,
                0,
                padding,
                if (shouldBeBottom(previousType, currentType ?: -1, nextType)) additionalBottomPaddingPx.toInt() else 0
            )
        } else {
            outRect.setEmpty()
        }
    }

    /**
     * Runs before the children are drawn, so the frame lies underneath the item views. Lambdas are
     * evaluated several times per child and must not depend on call count.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val currentType = parent.adapter?.getItemViewType(position) ?: -1
            val previousType = if (position - 1 >= 0) parent.adapter?.getItemViewType(position - 1) ?: -1 else -1
            val nextType = if (position + 1 < (parent.adapter?.itemCount ?: 0)) {
                parent.adapter?.getItemViewType(position + 1) ?: -1
            } else {
                -1
            }

            val left = child.left.toFloat()
            val top = child.top.toFloat()
            val right = child.right.toFloat()
            val bottom = child.bottom.toFloat()

            // An item that both opens and closes a group is a single-item group and is drawn as
            // one closed rounded rectangle.
            if (shouldBeBottom(previousType, currentType, nextType) &&
                shouldBeTop(previousType, currentType, nextType)
            ) {
                val rect = RectF(
                    left,
                    top,
                    right,
                    top + child.height
                )
                canvas.drawRoundRect(
                    rect,
                    radiusPx,
                    radiusPx,
                    paint
                )
            } else {
                // The middle, top and bottom checks are independent, so one item can receive
                // several parts if more than one lambda returns true.
                if (shouldBeMiddle(previousType, currentType, nextType)) {
                    canvas.drawLine(
                        left,
                        top,
                        left,
                        bottom,
                        paint
                    )
                    canvas.drawLine(
                        right,
                        top,
                        right,
                        bottom,
                        paint
                    )
                }
                // Draws an outline open at the bottom. For left 0, top 100, right 300, bottom 160
                // and radius 12, it runs from (0,160) up to (0,112), arcs to (12,100), runs along
                // to (288,100), arcs to (300,112), then runs down to (300,160).
                if (shouldBeTop(previousType, currentType, nextType)) {
                    val path = Path()
                    path.moveTo(
                        left,
                        bottom
                    )
                    path.lineTo(
                        left,
                        top + radiusPx
                    )
                    // The arc starts at 180 degrees and sweeps 90 clockwise, from the left side to
                    // the top edge. Passing false joins it to the current point instead of
                    // starting a new contour.
                    path.arcTo(
                        RectF(
                            left,
                            top,
                            left + radiusPx * 2,
                            top + radiusPx * 2
                        ),
                        180f,
                        90f,
                        false
                    )
                    path.lineTo(
                        right - radiusPx,
                        top
                    )
                    path.arcTo(
                        RectF(
                            right - radiusPx * 2,
                            top,
                            right,
                            top + radiusPx * 2
                        ),
                        270f,
                        90f,
                        false
                    )
                    path.lineTo(
                        right,
                        bottom
                    )
                    canvas.drawPath(path, paint)
                }
                // Mirrors the top cap to make an outline open at the top. The arcs sweep -90
                // degrees, counter-clockwise, so the path turns from the left side onto the bottom
                // edge and then up the right side.
                if (shouldBeBottom(previousType, currentType, nextType)) {
                    val path = Path()
                    path.moveTo(
                        left,
                        top
                    )
                    path.lineTo(
                        left,
                        bottom - (radiusPx) + paint.strokeWidth
                    )
                    path.arcTo(
                        RectF(
                            left,
                            bottom - (radiusPx) - paint.strokeWidth,
                            left + radiusPx * 2,
                            bottom
                        ),
                        180f,
                        -90f,
                        false
                    )
                    path.lineTo(
                        right - (radiusPx),
                        bottom
                    )
                    // Starting at 90 degrees and sweeping -90 brings the path from the bottom edge
                    // up to the right side at bottom - radius.
                    path.arcTo(
                        RectF(
                            right - radiusPx * 2,
                            bottom - (radiusPx * 2),
                            right,
                            bottom
                        ),
                        90f,
                        -90f,
                        false
                    )
                    path.lineTo(
                        right,
                        top
                    )
                    canvas.drawPath(
                        path,
                        paint
                    )
                }
            }
        }
    }
}

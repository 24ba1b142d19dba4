/*
 * Draws a horizontal divider along the bottom of each attached item for every rule whose predicate
 * accepts the previous, current and next view types. Those types fall back to -1 past either list
 * end or without an adapter. Each matching rule sets the shared paint's color before its line is
 * drawn, so the color set in init is always replaced before use.
 */
package decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorIds
import ru.renrevo.app.core.extension.dpToPx

class RulesDividerDecoration constructor(
    private val context: Context,
    private val dividerRules: Set<DividerRule>,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.style = Paint.Style.STROKE
        paint.color = ContextCompat.getColor(context, ColorIds.divider)
        paint.strokeWidth = context.resources.dpToPx(1)
    }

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


            // Several matching rules draw over the same bottom edge, each with its own color and
            // insets.
            dividerRules.forEach { divideRule ->
                if (divideRule.shouldShowDivider(previousType, currentType, nextType)) {
                    paint.color = ContextCompat.getColor(context, divideRule.dividerColor)
                    // Insets are converted from dp on every draw. With left inset 16dp, the line
                    // starts 16dp in from child.left and runs at child.bottom.
                    canvas.drawLine(
                        child.left.toFloat() + context.resources.dpToPx(divideRule.paddingLeftDps),
                        child.bottom.toFloat(),
                        child.right.toFloat() - context.resources.dpToPx(divideRule.paddingRightDps),
                        child.bottom.toFloat(),
                        paint
                    )
                }
            }
        }
    }
}

/*
 * Adds spacing around the items of one view type in a staggered grid so that outer edges get a
 * different gap from inner ones. Both paddings are converted from dp once, at construction.
 * getItemOffsets then picks the offsets by the item's span index. Span 0 takes the edge padding on
 * its left, and any other span takes it on its right; every remaining side takes the item padding.
 */
package decor

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ru.renrevo.app.core.extension.dpToPx

class GridSpacingDecoration constructor(
    context: Context,
    itemsPaddingDp: Int,
    edgePaddingDp: Int,
    private val itemId: Int,
) : RecyclerView.ItemDecoration() {

    private val itemsPaddingPx: Int = context.resources.dpToPx(itemsPaddingDp).toInt()
    private val edgePaddingPx: Int = context.resources.dpToPx(edgePaddingDp).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val itemType = parent.adapter?.getItemViewType(position)

        // A null adapter yields a null type, which never equals itemId, so such items get an empty
        // offset.
        if (itemType != itemId) {
            outRect.setEmpty()
        } else {
            // Layout params of any other kind leave outRect as it was passed in. With 8px item
            // padding and 32px edge padding, span 0 gets (32, 8, 8, 8) and span 1 gets (8, 8, 32,
            // 8).
            when (val layoutParams = view.layoutParams) {
                is StaggeredGridLayoutManager.LayoutParams -> {
                    // First column
                    if (layoutParams.spanIndex == 0) {
                        outRect.set(
                            edgePaddingPx,
                            itemsPaddingPx,
                            itemsPaddingPx,
                            itemsPaddingPx
                        )
                    } else {
                        outRect.set(
                            itemsPaddingPx,
                            itemsPaddingPx,
                            edgePaddingPx,
                            itemsPaddingPx
                        )
                    }
                }
            }
        }
    }
}

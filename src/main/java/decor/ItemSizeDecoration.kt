/*
 * Forces a fixed width and/or height on the items of one view type by rewriting their layout
 * params while offsets are being measured. Other types get empty offsets, and matching items keep
 * outRect unchanged.
 */
package decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSizeDecoration constructor(
    private val width: Int?,
    private val height: Int?,
    private val itemId: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val itemType = parent.adapter?.getItemViewType(position)

        if (itemType != itemId) {
            outRect.setEmpty()
        } else {
            val lp = view.layoutParams
            // A null dimension leaves that side of the layout params as it was.
            width?.let { lp.width = it }
            height?.let { lp.height = it }
            // Assigning the params back makes the view request a new layout with the forced size.
            view.layoutParams = lp
        }
    }
}

/*
 * Applies a fixed rectangle of offsets to the items, either to all of them or only to one view
 * type. Optionally, the last adapter position gets no offset.
 */
package decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.renrevo.app.core.extension.dpToPx

class SpaceDecoration constructor(
    private val rect: Rect,
    private val itemId: Int? = null,
    private val applicableToLast: Boolean = true,
) : RecyclerView.ItemDecoration() {

    /**
     * Uses the same space on all four sides and applies it to every item type, including the last
     * item.
     */
    constructor(space: Int) : this(Rect(space, space, space, space))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        // Skip last element
        if (!applicableToLast && position == (parent.adapter?.itemCount ?: -1) - 1) {
            // When there is no adapter the compared position is -2, which never matches, so this
            // skip never happens.
            outRect.setEmpty()
            return
        }

        val itemType = parent.adapter?.getItemViewType(position)

        // A null itemId applies the rectangle to every item. Otherwise only items of that type get
        // it, and the others are cleared.
        itemId?.let {
            if (itemType == it) {
                outRect.set(
                    rect.left,
                    rect.top,
                    rect.right,
                    rect.bottom
                )
            } else {
                outRect.setEmpty()
            }
        } ?: outRect.set(
            rect.left,
            rect.top,
            rect.right,
            rect.bottom
        )
    }

    companion object {
        /**
         * Builds a decoration with 4.dpToPx() on every side, applied to all item types and to the
         * last item.
         */
        fun create(): SpaceDecoration = SpaceDecoration(4.dpToPx())
    }
}

/*
 * An adapter delegate that inflates a text row and puts each TitleItem's title into it; positions
 * holding other item types are left to other delegates.
 */
package selection

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.TitleTextBinding
import items.TitleItem

/** Draws the section titles of the move dialog's collection list. */
class CollectionsDelegate : ViewBindingDelegate<TitleItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is TitleItem

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): TitleTextBinding =
        TitleTextBinding.inflate(inflater, parent, false)

    override fun bind(item: TitleItem, holder: BindingHolder) {
        // No click listener is set, so title rows do not react to taps.
        TitleTextBinding.bind(holder.containerView).text.text = item.title
    }
}

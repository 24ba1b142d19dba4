/*
 * An adapter delegate that takes every NothingFoundItem position and inflates a touchable label
 * row for it.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.TouchableLabelBinding
import ru.renrevo.app.R
import search.ui.NothingFoundItem

/**
 * The search list's "nothing found" row (the NothingFoundItem the search screen puts above the history).
 */
class FilterEventListener : ViewBindingDelegate<NothingFoundItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is NothingFoundItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): TouchableLabelBinding =
        TouchableLabelBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: NothingFoundItem, holder: BindingHolder) {
        // The item carries no data, so bind only sets the fixed string, and rebinding a recycled
        // view gives the same row.
        TouchableLabelBinding.bind(holder.containerView).label.setText(R.string.search_nothing_found)
    }
}

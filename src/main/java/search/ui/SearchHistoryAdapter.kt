/*
 * Renders past search queries as tappable rows. Each bind shows the query with its first letter
 * capitalized. A tap passes the query to the optional listener, and with no listener taps do
 * nothing.
 */
package search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.TouchableLabelBinding

class SearchHistoryAdapter(
    private val searchHistoryListener: SearchHistoryListener?
) : ViewBindingDelegate<HistoryItem>() {

    private fun onItemClicked(item: HistoryItem, view: View) {
        searchHistoryListener?.onHistoryQueryClicked(item.query)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is HistoryItem
    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): TouchableLabelBinding = TouchableLabelBinding.inflate(
        layoutInflater,
        parent,
        false
    )

    override fun bind(item: HistoryItem, holder: BindingHolder) {
        val binding = TouchableLabelBinding.bind(holder.containerView)
        // Only the shown text changes case, and the item keeps the query as stored.
        binding.label.text = item.query.capitalize()
        binding.root.setOnClickListener { onItemClicked(item, it) }
    }
}

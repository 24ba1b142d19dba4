/*
 * Renders a SummaryItem as a two-line row, copying its title and subtitle into the two text views
 * without any formatting.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TwoTextBinding

class SummaryDelegateAdapter : ViewBindingDelegate<SummaryItem>() {
    /**
     * Claims any list position whose element is a SummaryItem.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is SummaryItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        TwoTextBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: SummaryItem, holder: BindingHolder) {
        with(TwoTextBinding.bind(holder.containerView)) {
            titleText.text = item.title
            subtitleText.text = item.subtitle
        }
    }
}

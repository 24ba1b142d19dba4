/*
 * Renders a DateItem as a header row, putting its date string into the single text view unchanged.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TextOnlyBinding

class DateHeaderDelegateAdapter : ViewBindingDelegate<DateItem>() {
    /**
     * Claims any list position whose element is a DateItem.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is DateItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = TextOnlyBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: DateItem, holder: BindingHolder) {
        TextOnlyBinding.bind(holder.containerView).text.text = item.date
    }
}

/*
 * Renders a title/value pair as a two-line list row: the delegate claims positions holding a
 * ValueViewItem, inflates the row layout without attaching it, then on bind styles and fills both
 * text lines.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.TwoLineItemBinding

class ValueItemAdapter : ViewBindingDelegate<ValueViewItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ValueViewItem
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): TwoLineItemBinding {
        return TwoLineItemBinding.inflate(inflater, parent, false)
    }

    override fun bind(item: ValueViewItem, holder: ViewBindingDelegate.BindingHolder) {
        val view = holder.containerView
        val layoutParams = view.layoutParams
        // This only applies when the list uses a staggered grid, where the row then spans every
        // column rather than a single one.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }

        val binding: TwoLineItemBinding = TwoLineItemBinding.bind(view)

        // The style is reapplied on every bind so that a recycled row does not keep another item's
        // appearance.
        TextViewCompat.setTextAppearance(binding.title, item.titleAppearence)
        TextViewCompat.setTextAppearance(binding.subtitle, item.valueAppearence)

        binding.title.text = item.title
        binding.subtitle.text = item.value
    }

}

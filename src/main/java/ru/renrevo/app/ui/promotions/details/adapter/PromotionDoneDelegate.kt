/*
 * Shows a PromotionDoneViewItem as a single full-width line of text in a staggered grid list. It
 * has no click handling or state: bind only stretches the cell across all spans and copies the
 * item's text.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.SingleTextBinding

class PromotionDoneDelegate : ViewBindingDelegate<PromotionDoneViewItem>() {

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is PromotionDoneViewItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        SingleTextBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: PromotionDoneViewItem, holder: BindingHolder) {
        val binding = SingleTextBinding.bind(holder.containerView)
        // This step is skipped quietly when the parent is not a staggered grid.
        val lp = holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true

        binding.text.setText(item.doneText)
    }
}

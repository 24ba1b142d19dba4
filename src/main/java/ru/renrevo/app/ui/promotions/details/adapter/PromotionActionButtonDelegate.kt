/*
 * Renders a PromotionActionButtonViewItem as a full-width action button in a staggered grid list,
 * copying its title, progress and enabled state on each bind. A tap goes to the optional retry
 * callback.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.ActionButtonLayoutBinding

class PromotionActionButtonDelegate(private val onButtonClicked: PromotionRetryCallback?) :
    ViewBindingDelegate<PromotionActionButtonViewItem>() {

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is PromotionActionButtonViewItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ActionButtonLayoutBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: PromotionActionButtonViewItem, holder: BindingHolder) {
        val binding = ActionButtonLayoutBinding.bind(holder.containerView)
        // The safe cast skips the full-span step, rather than throwing, when the parent is not a
        // staggered grid.
        val lp = holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true

        binding.button.title = item.text
        binding.button.progress = item.progress
        binding.button.isEnabled = item.isEnabled

        binding.button.setOnClickListener {
            // Disabling first blocks repeat taps, and the button stays off until it is bound again
            // with an enabled item.
            binding.button.isEnabled = false
            onButtonClicked?.onRetry()
        }
    }
}

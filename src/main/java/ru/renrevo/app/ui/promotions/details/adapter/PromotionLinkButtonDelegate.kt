/*
 * Shows a PromotionLinkButtonViewItem as a full-width action button. Its title is the link
 * parameter's text, and a tap passes that link parameter to the optional click listener.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.ActionButtonBarBinding

class PromotionLinkButtonDelegate(private val onButtonClicked: PromotionLinkClickListener?) :
    ViewBindingDelegate<PromotionLinkButtonViewItem>() {

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is PromotionLinkButtonViewItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ActionButtonBarBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: PromotionLinkButtonViewItem, holder: BindingHolder) {
        val binding = ActionButtonBarBinding.bind(holder.containerView)
        val lp = holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true

        // A null text gives an empty title rather than failing.
        binding.actionButton.title = item.button.text.orEmpty()
        // Nothing disables the button after a tap, so each repeated tap reaches the listener.
        binding.actionButton.setOnClickListener { onButtonClicked?.onLinkClick(item.button) }
    }
}

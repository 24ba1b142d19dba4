/*
 * Shows a PromotionTextViewItem as a full-width text block in a staggered grid list. bind
 * stretches the cell across all spans and sets the item's message.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.TextFrameBinding2
import ru.renrevo.common.extensions.toSpanned

class PromotionTextDelegate : ViewBindingDelegate<PromotionTextViewItem>() {

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is PromotionTextViewItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        TextFrameBinding2.inflate(layoutInflater, parent, false)

    override fun bind(item: PromotionTextViewItem, holder: BindingHolder) {
        val binding = TextFrameBinding2.bind(holder.containerView)
        val lp = binding.root.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true

        // The message is converted by the toSpanned extension before it is shown, instead of being
        // set as the raw string.
        binding.textView.text = item.message.toSpanned()
    }
}

/*
 * Shows a PromotionHrefViewItem as a full-width underlined text cell in a staggered grid list. A
 * tap passes the item's link parameter to the optional open listener.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.TextCellBinding

class PromotionHrefDelegate(private val onHrefClicked: PromotionLinkOpenListener?) :
    ViewBindingDelegate<PromotionHrefViewItem>() {

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is PromotionHrefViewItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        TextCellBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: PromotionHrefViewItem, holder: BindingHolder) {
        val binding = TextCellBinding.bind(holder.containerView)
        val lp = binding.root.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true

        // OR-ing the underline bit into the current flags keeps any paint flags the layout already
        // set. Repeating this on every bind changes nothing once the bit is set.
        binding.text.paintFlags = Paint.UNDERLINE_TEXT_FLAG or binding.text.paintFlags

        binding.text.text = item.href.text
        // The listener is replaced on each bind, so a recycled cell opens the link of its current
        // item.
        binding.root.setOnClickListener { onHrefClicked?.onLinkOpen(item.href) }
    }
}

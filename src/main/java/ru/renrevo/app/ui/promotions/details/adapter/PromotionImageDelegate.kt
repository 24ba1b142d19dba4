/*
 * Shows a PromotionImageViewItem as a full-width image cell in a staggered grid list, with no
 * click handling. bind stretches the cell across all spans and hands the item's URL to the image
 * view.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.AvatarBinding

class PromotionImageDelegate : ViewBindingDelegate<PromotionImageViewItem>() {

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is PromotionImageViewItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        AvatarBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: PromotionImageViewItem, holder: BindingHolder) {
        val binding = AvatarBinding.bind(holder.containerView)
        val lp = holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true

        // The nullable URL goes straight to the view, with no check or default here.
        binding.avatarView.setImageURI(item.imageUrl)
    }
}

/*
 * Adapter delegate for list positions that hold a ProductExclusiveInfoItem; it inflates a status
 * text row for them and fills that row from the item's text.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.adapter.ViewBindingDelegate
import app.ui.binding.StatusTextBinding

/**
 * Draws a ProductExclusiveInfoItem: its text when it has one, else the row stays empty and hidden.
 */
class EmptyDelegate : ViewBindingDelegate<ProductExclusiveInfoItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ProductExclusiveInfoItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): StatusTextBinding =
        StatusTextBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: ProductExclusiveInfoItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = StatusTextBinding.bind(holder.containerView)
        binding.statusText.text = item.item
        // Visibility is set on every bind because rows are recycled. A row hidden for an empty
        // item must show again when it is reused for an item with text.
        binding.statusText.isVisible = !item.item.isNullOrEmpty()
    }
}

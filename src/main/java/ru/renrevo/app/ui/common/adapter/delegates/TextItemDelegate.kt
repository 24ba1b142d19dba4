/*
 * Binds TextItem rows to a single-text layout that shows the item's value.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.TextItemBinding

class TextItemDelegate : ViewBindingDelegate<TextItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is TextItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): TextItemBinding {
        return TextItemBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * No full-span setting is made, so in a staggered grid this row takes a single span instead of
     * the full width.
     */
    override fun bind(item: TextItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = TextItemBinding.bind(holder.containerView)
        binding.titleText.text = item.value
    }
}

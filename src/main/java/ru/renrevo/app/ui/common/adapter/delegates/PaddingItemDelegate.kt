/*
 * Binds PaddedTextItem rows to a status-text layout. It applies the item's vertical padding and
 * shows its value either through toSpanned for HTML or as plain text.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.StatusTextBinding
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.common.extensions.toSpanned

class PaddingItemDelegate : ViewBindingDelegate<PaddedTextItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is PaddedTextItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): StatusTextBinding {
        return StatusTextBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: PaddedTextItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = StatusTextBinding.bind(holder.containerView)
        val lp = holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true
        // Horizontal padding is forced to 0. The dp values go through dpToPx, and toInt drops any
        // fraction, so 10.5 px becomes 10.
        binding.statusText.setPadding(
            0,
            holder.containerView.resources.dpToPx(item.topPaddingDps).toInt(),
            0,
            holder.containerView.resources.dpToPx(item.bottomPaddingDps).toInt()
        )
        // With isHtml set, the value goes through toSpanned; otherwise any markup is shown
        // literally.
        if (item.isHtml) {
            binding.statusText.text = item.value.toSpanned()
        } else {
            binding.statusText.text = item.value
        }
    }
}

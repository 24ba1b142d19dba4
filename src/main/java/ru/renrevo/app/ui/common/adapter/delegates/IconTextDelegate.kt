/*
 * Renders IconTextItem rows as a label with an optional icon that spans the full width of a
 * staggered grid. Positions holding an IconTextItem are routed here, createBinding inflates the
 * row, and bind fills every view from the item.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.IconTextBinding
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.toSpannedHtml

class IconTextDelegate : ViewBindingDelegate<IconTextItem>() {

    override fun isForViewType(items: List<*>, position: Int) = items[position] is IconTextItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): IconTextBinding {
        return IconTextBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: IconTextItem, holder: BindingHolder) {
        val binding = IconTextBinding.bind(holder.containerView)
        // With any other layout manager the params are another type, so the cast gives null and
        // the full-span step is skipped.
        val layoutParams = holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        // Stretch the item across all columns of a staggered grid
        layoutParams?.isFullSpan = true
        // Only the top padding comes from the item and the other sides are reset to zero; the
        // default 32 becomes dpToPx(32) pixels.
        binding.labelText.setPadding(
            0,
            holder.containerView.resources.dpToPx(item.topPaddingDps).toInt(), 0, 0
        )
        binding.labelText.text = item.value.toSpannedHtml()
        binding.labelText.gravity = item.gravity
        // With no bgColor, the root's background is left as it is.
        item.bgColor?.let {
            binding.root.setBackgroundColor(ContextCompat.getColor(holder.containerView.context, it))
        }
        binding.labelText.setTextColor(ContextCompat.getColor(holder.containerView.context, item.textColor))
        // Visibility is set in both branches so a recycled row never keeps a previous item's icon.
        if (item.image == null) {
            binding.iconImage.hide()
        } else {
            binding.iconImage.show()
            binding.iconImage.setImageResource(item.image)
        }
    }
}

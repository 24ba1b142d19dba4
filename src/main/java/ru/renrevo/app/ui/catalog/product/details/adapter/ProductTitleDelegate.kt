/*
 * Binds expandable section title rows in a product details list, and keeps the expanded flag on
 * the item itself. bind draws the badge rotation and divider from hasChecked, then sets the label
 * and an optional icon. A tap on the content flips hasChecked, replays the matching animation and
 * passes the item's block to the TitleExpandListener, which may be null. Because the flag lives on
 * the item, a rebound row shows whatever state the last tap left.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.ImageRowBinding
import ru.renrevo.app.core.extension.animateRotation
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show

class ProductTitleDelegate(
    private val titleExpandListener: TitleExpandListener?
) : ViewBindingDelegate<ProductExpandItem>() {
    override fun isForViewType(items: List<*>, position: Int) = items[position] is ProductExpandItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ImageRowBinding {
        return ImageRowBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: ProductExpandItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = ImageRowBinding.bind(holder.containerView)
        with(binding) {
            // In a staggered grid the row spans every column; under other layout managers the
            // params are left untouched.
            if (holder.containerView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val params = holder.containerView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                params.isFullSpan = true
            }

            // Expanded rows rotate the badge from 180 to 360 degrees over 300 ms and show the
            // divider. Collapsed rows rotate it from 360 to 180 and hide the divider, so the two
            // states end half a turn apart.
            if (item.hasChecked) {
                badgeImage.animateRotation(durationMillis = 300, startAngle = 180f, endAngle = 360f)
                divider.show()
            } else {
                badgeImage.animateRotation(durationMillis = 300, startAngle = 360f, endAngle = 180f)
                divider.hide()
            }

            labelText.text = item.title

            // The listener is reset on every bind, so a recycled row toggles the item it currently
            // shows.
            contentLayout.setOnClickListener {
                onTitleClicked(item, binding, it)
            }

            // setPadding replaces all four paddings. With no icon the label's left padding is 0,
            // and with an icon it is 8 dp converted to pixels; the other three sides are 0 in both
            // cases.
            if (item.icon == null) {
                photo.hide()
                val resources = holder.containerView.context.resources
                val paddingLeftAndRight = resources.dpToPx(0)
                labelText.setPadding(paddingLeftAndRight.toInt(), 0, 0, 0)
            } else {
                photo.show()
                photo.setImageURI(item.icon)
                val resources = holder.containerView.context.resources
                val paddingLeftAndRight = resources.dpToPx(8)
                labelText.setPadding(paddingLeftAndRight.toInt(), 0, 0, 0)
            }
        }
    }

    /**
     * This changes the bound item in place rather than a copy, so the new flag survives a rebind.
     * The listener is called only after the view already shows the new state.
     */
    private fun onTitleClicked(item: ProductExpandItem, binding: ImageRowBinding, view: View) {
        item.hasChecked = !item.hasChecked
        if (item.hasChecked) {
            binding.badgeImage.animateRotation(durationMillis = 300, startAngle = 180f, endAngle = 360f)
            binding.divider.show()
        } else {
            binding.badgeImage.animateRotation(durationMillis = 300, startAngle = 360f, endAngle = 180f)
            binding.divider.hide()
        }
        titleExpandListener?.onTitleExpanded(item.block)
    }
}

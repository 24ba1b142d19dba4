/*
 * Renders a ProductInfoItem as a touchable card showing its title and icon; a tap passes the
 * item's description and the tapped view to the optional InfoPopupListener.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.TouchableCardBinding

class IconItemDelegate(private val listener: InfoPopupListener?) : ViewBindingDelegate<ProductInfoItem>() {

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ProductInfoItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): TouchableCardBinding {
        return TouchableCardBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: ProductInfoItem, holder: BindingHolder) {
        val binding = TouchableCardBinding.bind(holder.containerView)
        binding.textView.text = item.title
        // infoImage is treated as a drawable resource id.
        binding.imageView.setImageResource(item.infoImage)
        // With a null listener the click handler is still set but does nothing.
        binding.touchableLayout.setOnClickListener { listener?.showInfoPopup(item.description, it) }
    }
}

/*
 * Renders one basket product card as a list row. Each item's data fields go to RootBasketWidget
 * inside AppTheme. The widget's toggle, count and remove events are routed to an optional
 * BasketWidgetClick listener, keyed by the item's id.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import delegate.BaseDelegateAdapter
import delegate.BaseDelegateAdapter.ViewHolder
import ru.renrevo.app.ui.basket.widget.RootBasketWidget
import ru.renrevo.common.ui.core.AppTheme

class BasketWidgetDelegateAdapter(
    private val basketWidgetClick: BasketWidgetClick?,
) : BaseDelegateAdapter<BasketWidgetItem>() {
    /**
     * Position matching depends only on the element's runtime type, so any BasketWidgetItem in the
     * shared list is handled here.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is BasketWidgetItem
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    override fun onBindViewHolder(item: BasketWidgetItem, holder: ViewHolder) {
        // setContent runs on every bind and replaces the previous composition, so callbacks always
        // capture the item now bound rather than an earlier one.
        BottomSheetBinding.bind(holder.itemView).composeView.setContent {
            AppTheme {
                RootBasketWidget(
                    title = item.data.title,
                    productId = item.data.productId,
                    quantity = item.data.quantity,
                    subtitle = item.data.subtitle,
                    imageUrl = item.data.imageUrl,
                    price = item.data.price,
                    oldPrice = item.data.oldPrice,
                    discount = item.data.discount,
                    stock = item.data.stock,
                    isSelected = item.data.isSelected,
                    isAvailable = item.data.isAvailable,
                    bonus = item.data.bonus,
                    count = item.data.count,
                    deliveryInfo = item.data.deliveryInfo,
                    note = item.data.note,
                    badge = item.data.badge,
                    footer = item.data.footer,
                    onToggle = {
                        basketWidgetClick?.onAddToBasket(item.data.id, item.data.productId)
                    },
                    onChangeCount = {
                        basketWidgetClick?.onChangeCount(item.data.id, item.data.quantity)
                    },
                    onRemove = {
                        basketWidgetClick?.onRemove(item.data.id)
                    },
                )
            }
        }
    }
}

/*
 * Shows a basket delivery-info row by hosting Compose content in an inflated binding. The delegate
 * claims positions that hold BasketDeliveryInfoItem and inflates the host layout. On bind it draws
 * BasketDeliveryInfo under AppTheme and forwards its select callback to the optional listener, but
 * only when the item is clickable.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import delegates.BaseDelegateAdapter
import ru.renrevo.app.ui.basket.compose.BasketDeliveryInfo
import ru.renrevo.common.ui.core.AppTheme

class BasketDeliveryInfoDelegateAdapter(
    private val onSelectChangeMethod: SelectChangeListener?
) :
    BaseDelegateAdapter<BasketDeliveryInfoItem>() {

    /**
     * Проверка соответствия типа объекта
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is BasketDeliveryInfoItem
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetBinding {
        // Passing false returns the inflated view unattached, so the caller decides when it joins
        // the parent.
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(item: BasketDeliveryInfoItem, holder: BaseDelegateAdapter.ViewHolder) {
        // Binds to the holder's existing view instead of inflating again, so each setContent call
        // replaces whatever an earlier bind composed.
        with(BottomSheetBinding.bind(holder.containerView)) {
            composeView.setContent {
                AppTheme {
                    BasketDeliveryInfo(
                        isSelected = item.isSelected,
                        title = item.title,
                        subtitle = item.subtitle,
                        price = item.price,
                        oldPrice = item.oldPrice,
                        discount = item.discount,
                        banner = item.banner,
                        onSelect = {
                            if (item.isClickable) {
                                // Nothing happens when no listener was supplied, and taps on
                                // non-clickable items are ignored.
                                onSelectChangeMethod?.selectChangeMethod()
                            }
                        }
                    )
                }
            }
        }
    }
}

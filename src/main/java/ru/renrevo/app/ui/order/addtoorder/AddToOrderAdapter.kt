/*
 * Shows each AddToOrderItem as a Compose screen inside an inflated host binding. The screen lists
 * the item's details, and its action button is always enabled. Button clicks are passed to the
 * ClickAddOrderListener.
 */
package ru.renrevo.app.ui.order.addtoorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import mf.BaseDelegateAdapter
import ru.renrevo.app.ui.order.details.OrderDetailsList
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.AppTheme

class AddToOrderAdapter(
    private val clickAddOrder: ClickAddOrderListener,
) : BaseDelegateAdapter<AddToOrderItem>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // The match is by type only, so every AddToOrderItem at this position is handled here,
        // whatever its content.
        return items[position] is AddToOrderItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetBinding {
        // Passing false means inflate does not attach the view to the parent.
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun bindItem(item: AddToOrderItem, holder: ViewHolder) {
        // This binds to the holder's existing view instead of inflating a new one, and setContent
        // replaces any earlier composition, so a reused row shows only this item's details.
        with(BottomSheetBinding.bind(holder.view)) {
            composeView.setContent {
                AppTheme {
                    Column {
                        OrderDetailsList(
                            details = item.details,
                            actionButtonState = ActionButtonStates.Enabled,
                            onActionButtonClick = {
                                clickAddOrder.onAddOrderClick()
                            }
                        )
                    }
                }
            }
        }
    }
}

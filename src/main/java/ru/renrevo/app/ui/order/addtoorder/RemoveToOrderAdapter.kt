/*
 * Renders a RemoveToOrderItemModel row in a delegate-based list through a Compose host view. It
 * claims only positions holding that model type and inflates the host binding. On bind it sets
 * Compose content showing the item title below a 16 dp gap, and forwards clicks to the listener
 * given at construction.
 */
package ru.renrevo.app.ui.order.addtoorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import mf.BaseDelegateAdapter
import ru.renrevo.common.ui.core.AppTheme

class RemoveToOrderAdapter(
    private val clickCancelAddOrder: ClickCancelAddOrderListener
) :
    BaseDelegateAdapter<RemoveToOrderItemModel>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is RemoveToOrderItemModel
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BottomSheetBinding {
        // The false flag lets the view take the parent's layout params without attaching it to the
        // parent.
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: RemoveToOrderItemModel, holder: ViewHolder) {
        // Each bind replaces the content of the same compose view, so a recycled holder shows only
        // its latest item.
        BottomSheetBinding.bind(holder.view).composeView.setContent {
            Column() {
                AppTheme {
                    Column {
                        Spacer(Modifier.height(16.dp))
                        addToOrderItemView(text = item.title) {
                            clickCancelAddOrder.onCancelAddOrderClick()
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows InfoAddOrderItem rows as one delegate of a shared list adapter, hosting Compose content
 * inside an inflated binding. The adapter claims positions holding that type, inflates the host
 * layout, then on each bind sets a 16 dp gap followed by InfoAddOrderView. Clicks send the wrapped
 * item to the listener passed in at construction.
 */
package ru.renrevo.app.ui.order.addtoorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import mf.BaseDelegateAdapter
import ru.renrevo.common.ui.core.AppTheme

class InfoAddOrderAdapter(
    private val clickInfoAddOrder: ClickInfoAddOrderListener
) : BaseDelegateAdapter<InfoAddOrderItem>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Other item types at this position are left for other delegates.
        return items[position] is InfoAddOrderItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetBinding =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    override fun bindItem(item: InfoAddOrderItem, holder: BaseDelegateAdapter.ViewHolder) {
        with(BottomSheetBinding.bind(holder.view)) {
            // The content is set again on every bind, so a reused holder shows the current item.
            composeView.setContent {
                Column {
                    AppTheme {
                        Column {
                            Spacer(modifier = Modifier.size(16.dp))
                        }

                        InfoAddOrderView(item.item) {
                            // The listener gets the inner item.item, not the InfoAddOrderItem
                            // wrapper.
                            clickInfoAddOrder.onClickInfoAddOrder(item.item)
                        }
                    }
                }
            }
        }
    }
}

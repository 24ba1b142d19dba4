/*
 * Renders a PriceDetailsItem as a list row through a Compose view hosted in an inflated binding.
 * It stacks the basket status, the kgl info block and the weight details with 16 dp gaps. The
 * adapter takes no listener, so any interaction comes only from what renderKglInfo does with the
 * visibility state it receives.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import resources.StringRes
import mf.BaseDelegateAdapter
import ru.renrevo.app.ui.order.details.BasketStatus
import ru.renrevo.app.ui.order.details.WeightDetails
import ru.renrevo.app.ui.order.details.renderKglInfo
import ru.renrevo.common.ui.core.AppTheme

class PriceDetailsDelegateAdapter(
) : BaseDelegateAdapter<PriceDetailsItem>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Claims only PriceDetailsItem entries.
        return items[position] is PriceDetailsItem
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetBinding {
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(item: PriceDetailsItem, holder: ViewHolder) {
        val binding = BottomSheetBinding.bind(holder.view)
        binding.composeView.setContent {
            AppTheme {
                // Starts false and is remembered inside this row's composition. The MutableState
                // itself is passed below, so renderKglInfo can both read and change it.
                val isPriceVisible = remember {
                    mutableStateOf(false)
                }
                Column(modifier = Modifier) {
                    BasketStatus(status = item.status)
                    Spacer(modifier = Modifier.size(16.dp))

                    renderKglInfo(
                        contentType = StringRes.kgl_info,
                        topText = item.topText,
                        bottomText = item.bottomText,
                        isPriceVisible = isPriceVisible
                    )

                    Spacer(modifier = Modifier.size(16.dp))
                    // No spacer follows the weight details, so the row ends flush with them.
                    WeightDetails(weightDetails = item.weightDetails)

                }
            }
        }
    }
}

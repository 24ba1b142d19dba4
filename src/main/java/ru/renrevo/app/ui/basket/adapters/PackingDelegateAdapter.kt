/*
 * Renders a PackingViewItem as a list row by hosting a Compose view in an inflated binding, then
 * draws one selectable entry per package. onCreateViewHolder inflates the host and
 * onBindViewHolder binds it again. The chosen package id is kept only in Compose state inside the
 * row, and each press also goes to the optional listener.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import mf.BaseDelegateAdapter
import ru.renrevo.app.ui.order.details.RenderPackingItem
import ru.renrevo.common.ui.core.AppTheme

class PackingDelegateAdapter(
    private val onClicked: SelectionListener?
) : BaseDelegateAdapter<PackingViewItem>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Claims only PackingViewItem entries, so other item types go to other delegates.
        return items[position] is PackingViewItem
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetBinding {
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(item: PackingViewItem, holder: ViewHolder) {
        val binding = BottomSheetBinding.bind(holder.view)
        binding.composeView.setContent {
            AppTheme {
                // Starts at 0 before any press, and is local to this composition rather than read
                // from the item.
                var selectedPackingId by remember { mutableStateOf(0) }
                Column(modifier = Modifier) {
                    item.packages.forEach {
                        // Selection is enabled only when isLoading is exactly true, so null and
                        // false both disable it. Inside pressed, it is the pressed id, not the
                        // pack, so local state and listener get the same id. A null listener still
                        // updates the local selection.
                        RenderPackingItem(
                            pack = it,
                            isEnableSelectPacking = true,
                            isReadyForSelectPacking = item.isLoading == true,
                            selectedPackingId = selectedPackingId,
                            pressed = {
                                selectedPackingId = it
                                onClicked?.onPackingSelected(it)
                            }
                        )
                        // The 4 dp gap follows every entry, the last one included.
                        Spacer(modifier = Modifier.size(4.dp))
                    }
                }
            }
        }
    }
}

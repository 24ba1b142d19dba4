/*
 * Shows a warning row inside a list. The adapter claims positions holding a SubSectionsItem,
 * inflates a layout that hosts Compose, and on bind sets BasketWarningCompose to show the item's
 * warning text.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import delegate.BaseDelegateAdapter
import delegate.BaseDelegateAdapter.ViewHolder
import ru.renrevo.app.widgets.compose.BasketWarningCompose

class BasketWarningDelegateAdapter : BaseDelegateAdapter<SubSectionsItem>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is SubSectionsItem
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    override fun onBindViewHolder(item: SubSectionsItem, holder: ViewHolder) {
        // The binding is looked up again from the recycled itemView on every bind, and setContent
        // replaces any earlier composition, so a reused holder shows only the current item's
        // warning.
        BottomSheetBinding.bind(holder.itemView).composeView.setContent {
            BasketWarningCompose(
                text = item.warning
            )
        }
    }
}

package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import delegate.BaseDelegateAdapter
import ru.renrevo.common.ui.core.AppTheme
import databinding.BottomSheetBinding

class RestrictionProductDelegateAdapter() :
    BaseDelegateAdapter<RestrictionProductItem>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Takes a position only when its item is a RestrictionProductItem.
        return items[position] is RestrictionProductItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: RestrictionProductItem, holder: BaseDelegateAdapter.ViewHolder) {
        // Content is set again on every bind, so a reused holder shows the new item's restriction
        // within AppTheme.
        BottomSheetBinding.bind(holder.view).composeView.setContent {
            AppTheme {
                showRestrictionProduct(item.restriction)
            }
        }
    }
}

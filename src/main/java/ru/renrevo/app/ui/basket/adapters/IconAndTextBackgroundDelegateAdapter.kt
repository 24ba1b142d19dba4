package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.BottomSheetBinding
import delegate.BaseDelegateAdapter
import delegate.BaseDelegateAdapter.ViewHolder
import ru.renrevo.common.ui.core.AppTheme

/**
 * Shares the BottomSheetBinding layout with the other basket adapters; the row content is drawn by
 * Compose.
 */
class IconAndTextBackgroundDelegateAdapter : BaseDelegateAdapter<IconAndTextBackgroundItem>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is IconAndTextBackgroundItem
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    override fun onBindViewHolder(item: IconAndTextBackgroundItem, holder: ViewHolder) {
        // Binds the view inflated in onCreateViewHolder; setContent on each bind replaces the
        // earlier icon and text on recycled holders.
        BottomSheetBinding.bind(holder.itemView).composeView.setContent {
            AppTheme {
                IconAndTextBackground(
                    iconRes = item.iconRes,
                    text = item.text
                )
            }
        }
    }
}

package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.BottomSheetBinding
import delegates.BaseDelegateAdapter
import ru.renrevo.common.ui.core.AppTheme

class ReplaceDateDelegateAdapter(
    val onClickReplaceDate: ReplaceDateListener
) : BaseDelegateAdapter<ReplaceDateItem>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ReplaceDateItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): BottomSheetBinding {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBind(item: ReplaceDateItem, holder: ViewHolder) {
        // Rebinding replaces the composition, so a recycled row shows only this item's date.
        BottomSheetBinding.bind(holder.itemView).composeView.setContent {
            AppTheme {
                ReplaceDateContent(item.date) {
                    onClickReplaceDate.replaceDate(it)
                }
            }
        }
    }
}

/*
 * Delegate adapter that claims list positions holding AvailabilityInfo and renders each through a
 * Compose host view: createBinding inflates the host, and onBind re-binds it from the holder's
 * view and sets themed AvailabilityItem content.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.binding.ComposeHostBinding as BottomSheetBinding

import delegates.BaseDelegateAdapter

import ru.renrevo.common.ui.core.AppTheme

class AvailabilityDelegateAdapter : BaseDelegateAdapter<AvailabilityInfo>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is AvailabilityInfo

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    override fun onBind(item: AvailabilityInfo, holder: BaseDelegateAdapter.ViewHolder) {
        // Binds the view that is already inflated instead of inflating again, so the holder's
        // existing compose view is reused.
        val binding = BottomSheetBinding.bind(holder.containerView)
        binding.composeView.setContent {
            AppTheme {
                AvailabilityItem(item.text, item.available, item.total, item.isAvailability)
            }
        }
    }
}

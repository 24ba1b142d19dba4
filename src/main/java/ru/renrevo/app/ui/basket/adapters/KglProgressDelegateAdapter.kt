/*
 * Shows each KglProgressItem of a delegate-driven list as Compose content. isForViewType claims
 * the positions that hold that type, and onCreateViewHolder inflates a binding that hosts a
 * compose view. onBindViewHolder fills that view with renderKglProgressInfo inside AppTheme and
 * passes it two click callbacks for the optional listener.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import adapterdelegates.BaseDelegateAdapter
import ru.renrevo.app.ui.basket.compose.renderKglProgressInfo
import ru.renrevo.common.ui.core.AppTheme

internal class KglProgressDelegateAdapter(
    private val clickListener: KglProgressClickListener?
) : BaseDelegateAdapter<KglProgressItem>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is KglProgressItem
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetBinding {
        // attachToRoot is false, so the list adds the view to parent, not the inflater.
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(item: KglProgressItem, holder: BaseDelegateAdapter.ViewHolder) {
        with(BottomSheetBinding.bind(holder.getRootView())) {
            composeView.setContent {
                AppTheme {
                    // Safe calls make both clicks do nothing when no listener was given.
                    renderKglProgressInfo(
                        item, { clickListener?.onProgressInfoClick() }, { clickListener?.onProgressActionClick() }
                    )
                }
            }
        }
    }
}

/*
 * Renders a MillesimeViewItem as a list row that hosts a Compose block inside a view-binding
 * layout. isForViewType claims positions holding that type, and createBinding inflates the compose
 * host. On each bind, the ComposeView's content is set to MillesimeBlock, fed by item.state
 * collected as Compose state, so the block recomposes whenever that state changes. Item clicks
 * pass all five values to the optional listener's addToBasket. With a null listener, clicks do
 * nothing.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.common.ui.core.RenreVoTheme

internal class MillesimeDelegateAdapter(
    private val millesimeClick: AddToBasketListener?
) : ViewBindingDelegate<MillesimeViewItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is MillesimeViewItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        return with(layoutInflater) {
            CatalogGridAllRecommendationBinding.inflate(this, parent, false)
        }
    }

    override fun bind(item: MillesimeViewItem, holder: ViewBindingDelegate.BindingHolder) {
        // Binding to the existing containerView reuses the inflated row. setContent replaces any
        // earlier composition, so a recycled row shows only the new item.
        return with(CatalogGridAllRecommendationBinding.bind(holder.containerView)) {
            composeView.setContent {
                RenreVoTheme {

                    // collectAsState reads the current value and triggers recomposition on each
                    // new one. Collection stops when the composition is disposed.
                    val components = item.state.collectAsState()

                    MillesimeBlock(
                        state = components,
                        refresh = item.refresh,
                        onClickItem = { type, id, units, quantity, vintage ->
                            millesimeClick?.addToBasket(
                                type,
                                id,
                                units,
                                quantity,
                                vintage
                            )
                        }
                    )
                }
            }
        }
    }

}

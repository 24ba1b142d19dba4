/*
 * Renders the catalog grid's all-recommendations section inside a Compose host view in a
 * delegate-based list. isForViewType claims PaymentMethodEvent items, onCreateViewHolder inflates
 * a binding that holds a compose view, and each bind swaps that view's content for a loading or
 * content composable, chosen by the item's state. Clicks in the content go to the optional actions
 * object.
 */
package ru.renrevo.app.ui.catalog.grid.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import delegates.BaseDelegateAdapter
import delegates.BaseDelegateAdapter.ViewHolder
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import resources.StringRes
import ru.renrevo.app.ui.catalog.grid.CatalogStates
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.core.AppTheme

/**
 * When the actions object is null, every click callback does nothing because of the safe calls.
 */
class CatalogGridAllRecommendationDelegateAdapter(private val catalogGridAllRecommendationActions: CatalogGridSectionsView?) :
    BaseDelegateAdapter<PaymentMethodEvent>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is PaymentMethodEvent
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetBinding {
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(item: PaymentMethodEvent, holder: ViewHolder) {
        // setContent replaces whatever content the recycled holder's view showed for an earlier
        // item.
        BottomSheetBinding.bind(holder.view).composeView.setContent {
            AppTheme {
                // Only these two states draw anything, so any other state leaves the compose view
                // empty.
                when (item.state) {
                    is BasketState.Loading -> {
                        CatalogGridAllRecomendationLoading()
                    }
                    is CatalogGridSectionContent -> {
                        // The title uses the sections string only when the item's categoryId
                        // equals the categoryId of a new MyasnovSections instance; every other
                        // category gets the default title.
                        CatalogGridAllRecomendationContent(
                            products = item.state.products,
                            banners = item.state.banners,
                            title = if (item.categoryId == CatalogStates.MyasnovSections().categoryId)
                                holder.view.context.getString(StringRes.all_products_sections_title)
                            else holder.view.context.getString(StringRes.all_products_default_title),
                            onAllClick = {
                                catalogGridAllRecommendationActions?.onAllRecommendationsClick()
                            }, onHeadCategoryClick = { headCategory, founeType ->
                                catalogGridAllRecommendationActions?.onHeadCategoryClick(headCategory = headCategory, foundType = founeType)
                            },
                            onLinkClick = { title, link ->
                                catalogGridAllRecommendationActions?.onLinkClick(title, link)
                            },
                        )
                    }
                }
            }
        }
    }
}

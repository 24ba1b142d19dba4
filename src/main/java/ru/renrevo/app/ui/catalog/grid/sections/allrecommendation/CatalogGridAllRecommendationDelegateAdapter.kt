/*
 * Recommendation row delegate that hosts a Compose view inside a list cell. isForViewType claims
 * items by class, and createBinding inflates the host once per view holder. bind then replaces the
 * composition for each item, choosing what to render from the item's uiState. Every click callback
 * goes through a listener that may be null.
 */
package ru.renrevo.app.ui.catalog.grid.sections.allrecommendation

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import app.res.MainResourceIds
import ru.renrevo.app.ui.catalog.grid.CatalogStates
import ru.renrevo.app.ui.catalog.grid.sections.root.CatalogGridRootState
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.core.AppTheme

/**
 * The listener may be null, in which case every click below does nothing because of the safe
 * calls.
 */
class CatalogGridAllRecommendationDelegateAdapter(private val catalogGridAllRecommendationActions: CatalogRecommendationListener?) :
    ViewBindingDelegate<CatalogGridAllRecommendationItem>() {

    /**
     * Only the item's class is checked, so another delegate claiming the same class would compete
     * for these rows.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is CatalogGridAllRecommendationItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false).also {
            // A row taken out of the list (into the pool) gives up its composition, so its shimmer stops with it.
            it.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        }

    override fun bind(item: CatalogGridAllRecommendationItem, holder: ViewBindingDelegate.BindingHolder) {
        // Rebinds the holder's existing view. Each call to setContent replaces whatever the row
        // composed before.
        with(CatalogGridAllRecommendationBinding.bind(holder.containerView)) {
            composeView.setContent {
                AppTheme {
                    // Any uiState other than these two branches composes nothing, so the row
                    // renders empty.
                    when (val uiState = item.uiState) {
                        is UiState.LoadingState -> CatalogGridAllRecommendationLoadingRender()
                        is CatalogGridRootState -> {
                            val keys = uiState.listHotkeys
                            val recommendation = uiState.catalogGridRecommendation
                            // A new CatalogStates.MyasnovSections is created on each composition
                            // just to read its categoryId. If the item's categoryId matches it,
                            // the section title is used; otherwise the generic recommendations
                            // title is used.
                            val title = if (item.categoryId == CatalogStates.MyasnovSections().categoryId) {
                                holder.containerView.context.getString(MainResourceIds.sectionRecommendationsTitle)
                            } else {
                                holder.containerView.context.getString(MainResourceIds.recommendationsTitle)
                            }
                            // A hot key with a null linkId is forwarded with an empty string, so
                            // onDeeplinkClick always receives a non-null id.
                            CatalogGridAllRecommendationRender(keys, recommendation, title,
                                onClickAllProducts = {
                                    catalogGridAllRecommendationActions?.onRetry()
                                }, onClickItemRecom = { carouselItem, text ->
                                    catalogGridAllRecommendationActions?.onItemClick(carouselItem, text)
                                }, clickHotKey = { linkId, link ->
                                    catalogGridAllRecommendationActions?.onDeeplinkClick(linkId ?: "", link)
                                })
                        }
                    }
                }
            }
        }
    }
}

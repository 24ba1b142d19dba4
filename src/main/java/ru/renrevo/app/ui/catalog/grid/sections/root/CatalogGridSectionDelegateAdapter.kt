/*
 * Shows one catalog grid section row in a list adapter by hosting Compose content inside an
 * inflated view. isForViewType claims the row, createBinding inflates the host view once, and bind
 * sets new content each time the row is bound. bind picks either the loading render or the
 * sections render from the item's uiState, and passes taps on to the CatalogGridSectionActions
 * given to the constructor.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.core.AppTheme

class CatalogGridSectionDelegateAdapter(private val catalogGridSectionActions: CatalogGridSectionActions) :
    ViewBindingDelegate<CatalogGridSectionItemState>() {

    /**
     * Only the type of the item at this position is checked, so any CatalogGridSectionItemState is
     * handled here whatever its uiState.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is CatalogGridSectionItemState

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false).also {
            // A row taken out of the list (into the pool) gives up its composition, so its shimmer stops with it.
            it.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        }
    }

    override fun bind(
        item: CatalogGridSectionItemState,
        holder: ViewBindingDelegate.BindingHolder
    ) {
        // The binding is looked up again from the holder's view rather than kept, and setContent
        // replaces whatever the row showed before.
        CatalogGridAllRecommendationBinding
            .bind(holder.containerView)
            .composeView.setContent {
                AppTheme {
                    // Any other UiState, such as an error, leaves the row blank inside the theme.
                    when (item.uiState) {
                        UiState.LoadingState -> {
                            CatalogGridRootSectionsLoadingRender()
                        }

                        is CatalogGridRootState -> {
                            // A null catalogGridSections draws nothing, and a null item id reaches
                            // onItemClick as an empty string.
                            item.uiState.catalogGridSections?.also { banners ->
                                CatalogGridRootSectionsRender(banners, onClickItem = { selection, id ->
                                    catalogGridSectionActions.onItemClick(selection, id.orEmpty())
                                }, onClickShowAllInSection = { sectionPosition, selectStrip ->
                                    catalogGridSectionActions.onSectionSelected(sectionPosition, selectStrip)
                                })
                            }
                        }

                        else -> {}
                    }
                }
            }
    }


}

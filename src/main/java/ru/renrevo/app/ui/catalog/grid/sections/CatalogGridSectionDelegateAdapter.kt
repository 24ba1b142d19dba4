/*
 * Shows a catalog grid section as Compose content inside a list cell, as one delegate of a
 * delegate-based list adapter. The adapter claims list entries that are CatalogGridSectionItem,
 * inflates a Compose host layout for them, and on each bind draws either a loading placeholder or
 * the category grid, depending on the item's state. Category and "all" clicks go to the actions
 * object given to the constructor.
 */
package ru.renrevo.app.ui.catalog.grid.sections

import adapter.BaseDelegateAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.core.AppTheme

internal class CatalogGridSectionDelegateAdapter(
    private val actions: CatalogGridSectionActions,
) : BaseDelegateAdapter<CatalogGridSectionItem>() {

    /**
     * The entry's runtime type alone decides whether this delegate handles the position.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is CatalogGridSectionItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetBinding {
        // Passing false leaves the new view unattached, so the caller adds it to the parent.
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBind(item: CatalogGridSectionItem, holder: BaseDelegateAdapter.ViewHolder) {
        // Binds to the holder's existing view instead of inflating, so a recycled cell reuses its
        // ComposeView, and setContent replaces what it drew before.
        val binding = BottomSheetBinding.bind(holder.view)

        binding.composeView.setContent {
            AppTheme {
                when (val itemState = item.state) {
                    BasketState.Loading -> CatalogGridRootSectionsLoadingRender()
                    is CatalogGridSectionContent -> {
                        // When categories is null, nothing is drawn and the cell stays empty.
                        itemState.categories?.let { categories ->
                            CatalogGridRootSectionsRender(
                                categories = categories,
                                onCategoryClick = { category -> actions.onCategoryClick(category) },
                                onAllClick = { id, name -> actions.selectCategory(id, name) },
                            )
                        }
                    }

                    else -> return@AppTheme
                }
            }
        }
    }
}

/*
 * Shows the child fragment that matches the newest entry in the catalog state list, and ignores
 * earlier entries. Search and product-list states add a new child fragment. When the fragment's
 * popping flag is set, Search instead puts its query back into the toolbar and the existing search
 * fragment, and the product list adds nothing. Sections reuse an existing sections fragment when
 * one is found. ResetStack hands off to a coroutine. The popping flag is cleared at the end, so
 * each call uses it once.
 */
package ru.renrevo.app.ui.catalog.grid

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.lifecycleScope
import ru.renrevo.app.core.extension.addFragment
import ru.renrevo.app.ui.catalog.grid.search.CatalogGridSearchFragment
import ru.renrevo.app.ui.catalog.grid.search.SelectTabSearch
import ru.renrevo.app.ui.catalog.grid.sections.root.CatalogGridSectionsFragment
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.ProductListWithSubSectionsFragment
import ru.renrevo.common.ui.HintSearch

internal suspend fun CatalogGridContainerFragment.handleCatalogStates(states: List<CatalogStates>) {
    // last() throws on an empty list, so callers must pass at least one state.
    val lastStep = states.last()
    when (lastStep) {
        is CatalogStates.Search -> {
            viewModel.dismissAddressInfo()
            if (!popping) {
                childFragmentManager.addFragment(
                    CatalogGridSearchFragment.newInstance(
                        query = lastStep.query,
                        selectTab = SelectTabSearch.Products,
                    ),
                    "CatalogGridSearchFragment"
                )
            } else {
                // The caret goes to the end of the restored query, so a four-letter query gets
                // selection 4.
                searchQuery.value = TextFieldValue(
                    text = lastStep.query,
                    selection = TextRange(lastStep.query.length),
                )
                (childFragmentManager.findFragmentByTag("CatalogGridSearchFragment") as? CatalogGridSearchFragment)
                    ?.applyQuery(lastStep.query)
            }
        }

        is CatalogStates.Sections -> {
            // Category 1 maps to MIASNOV, 2 to OTDOHNI and any other id to OTHER.
            searchHint.value = when (lastStep.categoryId) {
                1 -> HintSearch.MIASNOV
                2 -> HintSearch.OTDOHNI
                else -> HintSearch.OTHER
            }
            val fragmentAny =
                childFragmentManager.findFragmentByTag("CatalogGridSectionsFragment")
            (fragmentAny as? CatalogGridSectionsFragment)?.let {
                val categoryId = it.categoryId
                // The category is only reselected when none is set or it differs, so repeating the
                // same Sections state does not reload it.
                if (categoryId == null || categoryId != lastStep.categoryId) {
                    it.selectCategory(lastStep.categoryId)
                }
            } ?: childFragmentManager.addFragment(
                CatalogGridSectionsFragment.create(lastStep.categoryId),
                "CatalogGridSectionsFragment"
            )
        }

        is CatalogStates.SubSectionsWithProductList -> {
            viewModel.dismissAddressInfo()
            // While popping, nothing is added and the fragment already on screen stays.
            if (!popping) {
                // With three states and three back-stack entries, the top entry is popped first,
                // so the new list replaces it instead of stacking on it.
                if (
                    childFragmentManager.backStackEntryCount == currentState.value.size
                ) childFragmentManager.popBackStack()
                val productListFragment =
                    ProductListWithSubSectionsFragment.newInstance(
                        categoryId = lastStep.categoryId,
                        actionId = lastStep.actionId,
                        filterData = lastStep.filterData,
                        gridId = lastStep.gridId,
                        filterShort = lastStep.filterShort,
                        isSsg = lastStep.isSsgMode,
                    )
                // The page offset is set from the state's count before the fragment is added.
                pageOffset.value = lastStep.count
                childFragmentManager.addFragment(
                    fragment = productListFragment,
                    tag = "ProductListWithSubSectionsFragment"
                )
            }
        }

        is CatalogStates.ResetStack -> {
            // launchWhenCreated holds the reset until the lifecycle is at least CREATED.
            lifecycleScope.launchWhenCreated {
                ResetStackCoroutine(this@handleCatalogStates, lastStep)()
            }
        }
    }
    popping = false
}

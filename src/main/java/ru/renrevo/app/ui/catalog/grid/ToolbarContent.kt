package ru.renrevo.app.ui.catalog.grid

import app.res.DrawableIds
import commonres.CommonStringRes

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.renrevo.common.ui.basecompose.func.SearchViewRenrevoToolbar

/**
 * Reading the value inside a composable subscribes it, so the toolbar recomposes on every state
 * change.
 */
private fun unwrapStates(b: State<List<CatalogStates>>): List<CatalogStates> = b.value

/**
 * Верхняя панель каталога с полем поиска.
 */
@Composable
internal fun ToolbarContent(f: CatalogGridContainerFragment) {
    val currentState = f.getCurrentState().collectAsState()
    val requester = remember { FocusRequester() }
    // A null value leaves focus untouched. True and false are re-applied on every recomposition.
    when (f.isSearchFocused().value) {
        true -> requester.requestFocus()
        false -> LocalFocusManager.current.clearFocus(force = true)
        else -> {}
    }
    // The last entry is the current screen. last() throws on an empty list, so the state list must
    // never be empty.
    val localState = unwrapStates(currentState).last()
    SearchViewRenrevoToolbar(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        query = f.getSearchQuery().value,
        hint = stringResource(CommonStringRes.toolbarHint),
        searchHint = CatalogGridContainerFragment.accessSearchHint(f),
        screenTexts = f.viewModel.catalogTexts(),
        onTextChanged = { f.onTextChanged(localState, it) },
        onSearchSubmit = { f.onSearchSubmit(localState) },
        chartBadge = CatalogGridContainerFragment.accessPageOffset(f).value,
        focusRequester = requester,
        onFocusChanged = { focused -> f.onFocusChanged(focused) },
        onVoiceSearchClick = {
            if (localState is CatalogStates.Search) {
                CatalogGridContainerFragment.accessLaunchVoiceSearch(f)
            } else {
                // Only product-list and section states carry a category, including the preset
                // section subclasses. Any other state passes null.
                val catId = (localState as? CatalogStates.SubSectionsWithProductList)?.categoryId
                    ?: (localState as? CatalogStates.Sections)?.categoryId
                // Only the product-list state has a grid id.
                val gridId = (localState as? CatalogStates.SubSectionsWithProductList)?.gridId
                CatalogGridContainerFragment.accessOpenFilterSheet(
                    f,
                    catId,
                    gridId
                )
            }
        },
        actionsCount = if (localState is CatalogStates.SubSectionsWithProductList) {
            when {
                // When a short filter label is set, no action icon is shown.
                localState.filterShort != null -> null
                else -> DrawableIds.ic_filter
            }
        } else {
            // Search shows the voice icon, and every other state shows the filter icon.
            if (localState is CatalogStates.Search) {
                DrawableIds.jc_ic_voice_search
            } else {
                DrawableIds.ic_filter
            }
        },
        onActionClick = if (localState is CatalogStates.SubSectionsWithProductList) {
            ToolbarCloseAction(f)
        } else {
            if (localState is CatalogStates.Search) {
                ToolbarSearchAction(f)
            } else {
                // States other than product list and search get no action handler.
                null
            }
        },
        closeOnNavigateUp = !((localState as? CatalogStates.SubSectionsWithProductList)?.filterShort != null
                || localState is CatalogStates.Search)
    )
}

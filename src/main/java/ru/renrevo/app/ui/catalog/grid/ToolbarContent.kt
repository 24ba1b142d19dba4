/*
 * Draws the catalog search toolbar from the fragment's list of catalog states, whose last entry is
 * the current screen. That entry picks the trailing icon and what a click on it does. The list's
 * length decides whether a back handler is passed at all. The fragment's focus flag, query and
 * hint choice fill the field. Text, clear, focus and back events go to small handler objects built
 * from the fragment and the current state.
 */
package ru.renrevo.app.ui.catalog.grid

import app.res.DrawableIds
import commonres.CommonStringRes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.renrevo.common.ui.HintSearch
import ru.renrevo.common.ui.basecompose.func.SearchViewRenrevoToolbar

/**
 * Reading value inside a composable subscribes the caller, so the toolbar recomposes whenever the
 * state list changes.
 */
private fun unwrapStates(b: State<List<CatalogStates>>): List<CatalogStates> = b.value

/**
 * Верхняя панель каталога с полем поиска.
 */
@Composable
internal fun ToolbarContent(f: CatalogGridContainerFragment) {
    val currentState = f.currentState.collectAsState()
    // remember keeps one FocusRequester across recompositions, so the field keeps the requester
    // this code focuses.
    val requester = remember { FocusRequester() }
    // A null flag leaves focus as it is; true focuses the search field and false forcibly clears
    // focus.
    when (f.isSearchFocused.value) {
        true -> requester.requestFocus()
        false -> LocalFocusManager.current.clearFocus(force = true)
        else -> {}
    }
    // last() throws on an empty list, so the fragment must always hold at least one state.
    val localState = unwrapStates(currentState).last()
    // The first hint of the section's brand from the catalog texts, else the common toolbar hint.
    val texts = f.viewModel.catalogTexts
    val hints = when (f.searchHint.value) {
        HintSearch.MIASNOV -> texts?.searchTextM
        HintSearch.OTDOHNI -> texts?.searchTextO
        HintSearch.OTHER -> texts?.searchTextAll
    }
    // Search shows the voice icon, and every other state the filter icon; a product list with a
    // short filter label shows none.
    val actionIcon = if (localState is CatalogStates.SubSectionsWithProductList) {
        if (localState.filterShort != null) null else DrawableIds.ic_filter
    } else if (localState is CatalogStates.Search) {
        DrawableIds.jc_ic_voice_search
    } else {
        DrawableIds.ic_filter
    }
    SearchViewRenrevoToolbar(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        searchText = f.searchQuery.value,
        hint = hints?.description?.firstOrNull()?.title ?: stringResource(CommonStringRes.toolbarHint),
        leadingIcon = null,
        trailingIcon = actionIcon?.let { icon ->
            {
                Icon(painterResource(icon), null, Modifier.clickable {
                    // The click uses the state captured in this composition; only Search shows the
                    // voice icon.
                    if (localState is CatalogStates.Search) {
                        f.launchVoiceSearch()
                    } else {
                        // A product list gives its own category id, and otherwise any Sections
                        // subtype, including both branded ones, gives its id. ResetStack leaves it
                        // null.
                        val catId = (localState as? CatalogStates.SubSectionsWithProductList)?.categoryId
                            ?: (localState as? CatalogStates.Sections)?.categoryId
                        // Only product-list states carry a grid id; every Sections state passes
                        // null.
                        val gridId = (localState as? CatalogStates.SubSectionsWithProductList)?.gridId
                        f.openFilter(catId, gridId)
                    }
                })
            }
        },
        onValueChange = ToolbarTextChangeListener(f, localState)::onTextChanged,
        onClear = ToolbarClearSearchAction(f, localState)::clearSearch,
        focusRequester = requester,
        onFocusChanged = ToolbarFocusChangeListener(f)::onFocusChanged,
        // The back arrow shows only when there is a screen under the current one.
        onBackClick = if (unwrapStates(currentState).size > 1) ToolbarBackClickFirst(f)::onBackClick else null
    )
}

/*
 * Fills a lazy list with shop rows: a search field, an optional filter row, then either search
 * results or the paged shop list, each with an empty-state fallback. The builder is itself a
 * LazyListScope lambda, so every input is captured at construction and read again on each build.
 * Scrolling near the end of the paged list calls loadMore, but only while no load is running and
 * fewer items than totalCount are loaded.
 */
package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.shop.ShopLocation

class ShopsListContentBuilder(
    private val mockShopFilter: List<Filter>?,
    private val searchResult: List<ShopLocation>,
    private val searchText: MutableState<TextFieldValue>,
    private val shopsResponse: PagingState<ShopLocation>,
    private val textWatcher: (TextFieldValue) -> Unit,
    private val clickMockFilter: (String) -> Unit,
    private val isDelivery: Boolean,
    private val selectedShopId: Int?,
    private val clickAction: (ActionClick, ShopLocation) -> Unit,
    private val loadMore: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.buildContent()
    }

    private fun LazyListScope.buildContent() {
        item {
            renderSearchItem(
                searchText = searchText,
                textWatcher = textWatcher
            )
        }
        // A null filter list hides the filter row entirely.
        if (mockShopFilter != null)
            item {
                renderFilterRow(
                    filters = mockShopFilter,
                    clickMockFilter = clickMockFilter
                )
            }
        // Search results are shown only when results exist and the field has text. With text but
        // no results and no load running, EmptyShops is shown instead.
        if (searchResult.isNotEmpty() && searchText.value.text.isNotEmpty()) {
            val data = searchResult
            // In delivery mode an extra BoxItem precedes the rows.
            if (isDelivery)
                item { BoxItem() }
            itemsIndexed(data) { i, item ->
                Column(Modifier.padding(horizontal = 16.dp)) {
                    if (i > 0) Spacer(Modifier.size(width = 0.dp, height = 16.dp))
                    // Remembering the wrapper keyed on clickAction keeps each row's callback
                    // stable across recompositions until clickAction changes.
                    val onShopAction = remember(clickAction) {
                        { action: ActionClick, shop: ShopLocation -> clickAction(action, shop) }
                    }
                    item.itemOrderShopInBasket(
                        selectedShopId = selectedShopId,
                        closest = shopsResponse.idCloselyShop,
                        onShopAction = onShopAction
                    )
                    // A divider follows every row but the last; with 3 rows, indices 0 and 1 get
                    // one.
                    if (data.size - 1 > i) {
                        Spacer(Modifier.size(width = 0.dp, height = 16.dp))
                        Divider()
                    }
                }
            }
        } else if (searchText.value.text.isNotEmpty() && !shopsResponse.loading) {
            item { EmptyShops() }
        }
        // The paged list needs empty search text and empty search results. Otherwise, with empty
        // text and no load running, EmptyShopsAlt is shown, even if stale search results remain.
        if (shopsResponse.data.isNotEmpty() && searchResult.isEmpty() && searchText.value.text.isEmpty()) {
            val data = shopsResponse.data
            if (isDelivery)
                item { PaddedBoxItem() }
            itemsIndexed(data) { i, item ->
                // Request the next page when the list is scrolled near its end
                if (i >= data.size - 2) {
                    // The loading check avoids repeat requests while a page is fetching, and the
                    // size check stops requests once all items are loaded.
                    if (!shopsResponse.loading && data.size < shopsResponse.totalCount) {
                        loadMore()
                    }
                }
                // Unlike the search list, this spacer sits outside the padded Column.
                if (i > 0) Spacer(Modifier.size(width = 0.dp, height = 16.dp))
                Column(Modifier.padding(horizontal = 16.dp)) {
                    val onShopAction = remember(clickAction) {
                        { action: ActionClick, shop: ShopLocation -> clickAction(action, shop) }
                    }
                    item.itemOrderShopInBasket(
                        selectedShopId = selectedShopId,
                        closest = shopsResponse.idCloselyShop,
                        onShopAction = onShopAction
                    )
                    if (data.size - 1 > i) {
                        Spacer(Modifier.size(width = 0.dp, height = 16.dp))
                        Divider()
                    }
                }
            }
        } else if (searchText.value.text.isEmpty() && !shopsResponse.loading) {
            item { EmptyShopsAlt() }
        }
    }
}

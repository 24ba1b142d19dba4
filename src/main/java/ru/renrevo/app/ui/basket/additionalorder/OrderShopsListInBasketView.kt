package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ru.renrevo.app.R
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.accentBackgroundColor
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor2
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.shop.ShopLocation

/**
 * The shop picker of the basket setup: the search field, the delivery filters, then the search
 * results or the paged shops, refreshed by a swipe.
 */
@Composable
fun orderShopsListInBasketView(
    modifier: Modifier = Modifier,
    stateFlow: PagingState<ShopLocation>,
    shopsFlow: List<ShopLocation>,
    selectedShop: Int?,
    searchQuery: MutableState<TextFieldValue>,
    isDelivery: Boolean,
    deliveryOptions: List<Filter>?,
    onFilterClick: (String) -> Unit,
    loadMore: () -> Unit,
    onSearch: (TextFieldValue) -> Unit,
    onRefresh: () -> Unit,
    onAction: (ActionClick, ShopLocation) -> Unit
) {
    SwipeRefresh(
        state = rememberSwipeRefreshState(stateFlow.localUpdate),
        onRefresh = onRefresh,
        modifier = modifier,
        indicator = ComposableSingletonsOrderShopsListInBasketViewKt.refreshIndicator
    ) {
        LazyColumn(Modifier.fillMaxSize()) {
            ShopsListContentBuilder(
                deliveryOptions, shopsFlow, searchQuery, stateFlow, onSearch, onFilterClick, isDelivery,
                selectedShop, onAction, loadMore
            )(this)
            // A page in flight shows a placeholder under the rows of the branch on screen.
            if (stateFlow.loading) {
                item(
                    content = if (searchQuery.value.text.isEmpty()) ComposableSingletonsOrderShopsListInBasketViewKt.loadingItem
                    else ComposableSingletonsOrderShopsListInBasketViewKt.secondLoadingItem
                )
            }
        }
    }
}

/** A shop card: number, the closest-shop mark, address, metro station and opening hours. */
@Composable
fun itemOrderShop(closest: Int?, shop: ShopLocation) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row {
            Text("\u2116 " + shop.number, style = textStyle(TextSize.TextSizeM(16.sp)), color = mainTextColor())
            if (shop.id == closest) {
                Spacer(Modifier.width(8.dp))
                Text(
                    stringResource(R.string.shop_closest),
                    Modifier.background(accentBackgroundColor(), RoundedCornerShape(8.dp)).padding(horizontal = 6.dp),
                    style = textStyle(TextSize.TextSizeR(12.sp))
                )
            }
        }
        Text(shop.address, style = textStyle(TextSize.TextSizeR(14.sp)), color = mainTextColor())
        shop.subwayStation?.let { Text(it, style = textStyle(TextSize.TextSizeR(12.sp)), color = subText1Color()) }
        shop.shops.forEach { details ->
            listOfNotNull(details.title, details.workTime).takeIf { it.isNotEmpty() }?.let {
                Text(it.joinToString(" "), style = textStyle(TextSize.TextSizeR(12.sp)), color = subText1Color())
            }
        }
    }
}

/** A shop row of the picker: the card, then "on the map" and "select" (or the selected mark). */
@Composable
fun ShopLocation.itemOrderShopInBasket(
    selectedShopId: Int?,
    closest: Int?,
    onShopAction: (ActionClick, ShopLocation) -> Unit
) {
    itemOrderShop(closest, this)
    Row {
        chip(stringResource(R.string.map), false, ShowOnMapAction(onShopAction, this@itemOrderShopInBasket))
        Spacer(Modifier.width(8.dp))
        if (selectedShopId == id) {
            chip(stringResource(R.string.shop_selected), true) {}
        } else {
            chip(stringResource(R.string.action_select), false) { onShopAction(ActionClick.Selected, this@itemOrderShopInBasket) }
        }
    }
}

/** The search field of the picker; every edit goes to onValueChange. */
@Composable
fun searchInOrderShopsListInBasket(text: TextFieldValue, onValueChange: (TextFieldValue) -> Unit) {
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        singleLine = true,
        textStyle = textStyle(TextSize.TextSizeR(16.sp)),
        modifier = Modifier.fillMaxWidth().background(subBackgroundColor(), RoundedCornerShape(12.dp)).padding(12.dp),
        decorationBox = { field ->
            if (text.text.isEmpty()) Text(stringResource(R.string.searchHint), color = subText1Color())
            field()
        }
    )
}

/** One delivery filter as a chip, marked while any of its options is selected. */
@Composable
fun showMockHorizontalFilters(filter: Filter, click: (String) -> Unit) {
    Row(Modifier.padding(end = 8.dp)) {
        chip(filter.displayName, filter.countSelected() > 0, ShowMockHorizontalFiltersItemClick(click, filter))
    }
}

@Composable
private fun chip(text: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text,
        Modifier
            .background(if (selected) accentBackgroundColor() else subBackgroundColor(), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        style = textStyle(TextSize.TextSizeR(14.sp)),
        color = mainTextColor()
    )
}

/** Grey shape standing in for a shop card while a page loads. */
@Composable
fun ShopsLoadingPlaceholder() {
    Box(Modifier.fillMaxWidth().height(96.dp).background(subBackgroundColor2(), RoundedCornerShape(12.dp)))
}

/** A query without results. */
@Composable
fun LazyItemScope.EmptyShops() = ComposableSingletonsOrderShopsListInBasketViewKt.emptyItem(this)

/** No shops at all for an empty query. */
@Composable
fun LazyItemScope.EmptyShopsAlt() = ComposableSingletonsOrderShopsListInBasketViewKt.secondEmptyItem(this)

/** Gap above the delivery shops found by the search. */
@Composable
fun BoxItem() {
    Box(Modifier.fillMaxWidth().size(0.dp, 8.dp))
}

/** Gap above the paged delivery shops, inset like the rows. */
@Composable
fun PaddedBoxItem() {
    Box(Modifier.padding(horizontal = 16.dp).fillMaxWidth().size(0.dp, 8.dp))
}

/*
 * Renders a lazy horizontal row of product cards with simple paging. The row composable watches
 * its list state. The start of any scroll calls stopScroll, and composing the last card while more
 * products are expected asks the caller for the next page; a trailing spinner card shows while
 * that page loads. Each card lays out its image, name, price, an optional action title and a
 * basket button bound to that card's own basket state.
 */
package ru.renrevo.app.ui.catalog.product.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * A row of product cards, each drawn with [modifier]. Reaching the last card asks for the next
 * page while fewer than [pageSize] products are shown and no page is loading; a page that is
 * loading shows a progress card at the end. Scrolling the row calls [stopScroll].
 */
@Composable
fun ProductListCarouselPaginationRender(
    modifier: Modifier,
    products: List<ProductShortItemData>,
    onClickProducts: (productId: String) -> Unit,
    onClickActionsConditionInfo: (action: String, description: String) -> Unit,
    onClickAddToBasket: (params: AddProductToBasketParams) -> Unit,
    loadNext: () -> Unit,
    loading: Boolean,
    pageSize: Int,
    stopScroll: (() -> Unit)?
) {
    // The list state survives recomposition and exposes whether a scroll is in progress.
    val listState = rememberLazyListState()
    // Keyed on the scroll flag, so the effect restarts on every start and stop of a scroll. Only a
    // start calls stopScroll, and a null stopScroll does nothing.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) stopScroll?.invoke()
    }
    LazyRow(state = listState, modifier = Modifier.padding(start = 8.dp)) {
        // A page is requested when the last card is composed, nothing is loading and fewer
        // products than pageSize are shown. For example, with pageSize 20, 10 shown products ask
        // for more and 20 do not; the fixed render passes pageSize equal to the list size, so it
        // never asks.
        itemsIndexed(products) { index, product ->
            if (index == products.lastIndex && !loading && products.size < pageSize) {
                // Keyed on products.size, so each list length makes one request; a page that adds
                // items changes the key, and the new last card asks again.
                LaunchedEffect(products.size) { loadNext() }
            }
            ProductShortItem(modifier, product, onClickProducts, onClickActionsConditionInfo, onClickAddToBasket)
        }
        // The spinner card reuses the card modifier, so it is the same size as a product card.
        if (loading) {
            item {
                Box(modifier = modifier, contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(48.dp))
                }
            }
        }
    }
}

/**
 * One product card: its picture, name, regular price per unit, the first action's title (a tap
 * opens its description) and, at the card's foot, the basket control of its basket state.
 */
@Composable
fun ProductShortItem(
    modifier: Modifier,
    item: ProductShortItemData,
    onClickProducts: (productId: String) -> Unit,
    onClickActionsConditionInfo: (action: String, description: String) -> Unit,
    onClickAddToBasket: (params: AddProductToBasketParams) -> Unit
) {
    // A tap anywhere on the card that no inner clickable takes opens the product by its id.
    Column(modifier = modifier.clickable { onClickProducts(item.id) }) {
        // A square image that fits the card width.
        AsyncImage(
            model = item.url,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            contentDescription = item.name,
            contentScale = ContentScale.Fit
        )
        Text(
            text = item.name,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = getStyleText(TextSize.Body(14.sp))
        )
        // The price text joins the integer and fraction parts of regularPrice with a comma and
        // then adds the unit label.
        Text(
            text = item.priceInfo.regularPrice.let { "${it.getIntegerPart()},${it.getFractionPart()} ${item.priceInfo.unitLabel}" },
            style = getStyleText(TextSize.Title(16.sp))
        )
        // The action line appears only when the price info has a condition title.
        item.priceInfo.conditionTitle?.let { title ->
            Text(
                text = title,
                modifier = Modifier.clickable {
                    onClickActionsConditionInfo(title, item.priceInfo.conditionDescription.orEmpty())
                },
                style = getStyleText(TextSize.Label(12.sp))
            )
        }
        // The weighted spacer pushes the basket button to the bottom of the card, whose height the
        // caller fixes.
        Spacer(modifier = Modifier.weight(1f))
        AddToBasketButton(
            modifier = Modifier.fillMaxWidth().height(36.dp),
            addToBasketStates = item.basketStates,
            onClickAddToBasket = onClickAddToBasket
        )
    }
}

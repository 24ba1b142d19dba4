/*
 * Turns a shop remains response into the another-store card state. The title and subtitle are
 * copied over, shop items are matched to basket items by id, and up to six distinct largest
 * product images become the icon list.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore

import ru.renrevo.app.utils.compose.largestImage
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.shop.ShopRemainsFound

fun mapToAnotherStoreUi(
    response: ShopRemainsFound,
    basketItems: List<BasketItem>?,
): BasketAnotherStoreUi {
    val title = response.info?.title
    val subTitle = response.info?.subTitle
    val items = response.items.orEmpty()

    val availableIcons = items.isEmpty().let { isEmpty ->
        if (isEmpty) return@let emptyList<String>()

        // If two basket items share an id, the last one wins; shop items with no match are
        // skipped.
        val basketById = (basketItems.orEmpty()).associateBy { it.id }
        items
            .mapNotNull { shopItem ->
                shopItem.id?.toString()
                    ?.let(basketById::get)
                    ?.product
                    ?.let { largestImage(it.imagesResized) }
            }
            .distinct()
            .take(6)
    }

    // The status depends only on the icons, so a response whose items match no basket products is
    // still Empty.
    val status = if (availableIcons.isEmpty()) {
        BasketAnotherStoreStatus.Empty
    } else {
        BasketAnotherStoreStatus.Success
    }

    return BasketAnotherStoreUi(
        uiStatus = status,
        title = title,
        subTitle = subTitle,
        itemsIconUrl = availableIcons
    )
}

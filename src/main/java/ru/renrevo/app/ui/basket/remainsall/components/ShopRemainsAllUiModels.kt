/*
 * Turns the all-shops remains response and the current basket into screen state for choosing a
 * shop. Each shop becomes a card with product rows matched to basket items by id, remains text, a
 * delivery or pickup label, an availability count and a select button. The shop already set on the
 * basket gets a disabled button. Shops without a number or coordinates are dropped.
 */
package ru.renrevo.app.ui.basket.remainsall.components

import java.time.LocalDateTime
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.buildRemainsFormatText
import ru.renrevo.app.utils.compose.toImageUrl
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.shop.ShopRemainsAllBasketResponse

// Константы
private const val REMAINS_ALL_SELECTED_FOR_ORDER_TEXT = "Выбран для заказа"
private const val REMAINS_ALL_SELECT_FOR_ORDER_TEXT = "Выбрать для заказа"

internal fun buildShopRemainsAllState(
    type: BasketBlockType,
    remainsAllResponse: ShopRemainsAllBasketResponse?,
    basket: Basket?,
    dateNow: LocalDateTime,
): ShopsRemainsAllState {
    // Indexing by id lets each remain item find its basket item in one lookup; with duplicate ids
    // the last item wins.
    val basketItemsById = (basket?.basketItems ?: emptyList()).associateBy { it.id }
    val isDelivery = basket?.deliveryInfo?.isDelivery == true
    val currentShopNumber: String? = basket?.shop?.number

    // A shop lacking a number, latitude or longitude is skipped entirely, because the card needs
    // coordinates.
    val shopItems = (remainsAllResponse?.shops ?: emptyList()).mapNotNull { shop ->
        val shopNumber = shop.number ?: return@mapNotNull null
        val lat = shop.lat ?: return@mapNotNull null
        val lon = shop.lon ?: return@mapNotNull null

        // The basket stores the number as a String, so the response number goes through toString
        // before comparing; with no basket shop nothing matches.
        val isCurrentShop = shopNumber.toString() == currentShopNumber
        val orderDateText = basket?.orderDateInfo?.displayDateDelivery
        // For delivery every shop gets the same label built from the basket's delivery date; for
        // pickup the label exists only when the shop has pickupTimeEnd.
        val deliveryLabel = if (isDelivery) {
            ShopRemainsAllItemLabel(
                text = "Привезем $orderDateText", isHighlight = false
            )
        } else {
            shop.pickupTimeEnd?.let {
                ShopRemainsAllItemLabel(
                    text = "Можно забрать до $it", isHighlight = false
                )
            }
        }
        // Shown only when both counts exist, e.g. inShop 3 and inBasket 3 give "3 из 3"
        // highlighted, while 2 of 3 is not highlighted.
        val availabilityHint = if (shop.inShop != null && shop.inBasket != null) {
            ShopRemainsAllItemLabel(
                text = "${shop.inShop} из ${shop.inBasket}",
                isHighlight = shop.inShop == shop.inBasket
            )
        } else {
            null
        }

        // Remain entries whose itemId is not in the basket are dropped, and a missing remain
        // counts as 0.0.
        val products = (shop.items ?: emptyList()).mapNotNull { remainItem ->
            val basketItem = basketItemsById[remainItem.itemId] ?: return@mapNotNull null
            val remainsText = buildRemainsFormatText(
                productRemain = remainItem.remain ?: 0.0, basketItem = basketItem
            )
            // The label reads "remain из quantity" when the remain text is non-blank, otherwise
            // just the quantity text, or an empty string if that is null too. The row is
            // highlighted only when the builder returns true.
            ShopRemainsAllProductItemUi(
                productName = basketItem.product.name,
                iconUrl = basketItem.product.imagesResized.toImageUrl(),
                quantityWeight = ShopRemainsAllItemLabel(
                    text = remainsText.remainText
                        ?.takeIf { text -> text.isNotBlank() }
                        ?.let { text ->
                            "$text из ${remainsText.quantityText}"
                        }
                        ?: (remainsText.quantityText ?: ""),
                    isHighlight = remainsText.isHighlight == true
                )
            )
        }

        val buttonUi = if (isCurrentShop) {
            ShopRemainsAllItemButtonUi(
                text = REMAINS_ALL_SELECTED_FOR_ORDER_TEXT,
                state = ActionButtonStates.Disabled
            )
        } else {
            ShopRemainsAllItemButtonUi(
                text = REMAINS_ALL_SELECT_FOR_ORDER_TEXT,
                state = ActionButtonStates.Enabled
            )
        }

        // deliveryCost is shown highlighted whenever it is present, and a missing address becomes
        // an empty title.
        ShopRemainsAllItemUi(
            isBasketInShop = isCurrentShop,
            number = shopNumber,
            titleAddress = shop.address.orEmpty(),
            deliveryInfoText = shop.deliveryCost?.let {
                ShopRemainsAllItemLabel(
                    text = it, isHighlight = true
                )
            },
            subtitleModal = deliveryLabel,
            coordinates = ShopCoordinates(lat, lon),
            label = availabilityHint,
            productsUi = products,
            button = buttonUi
        )
    }

    val activeTab = if (isDelivery) ShopsRemainsAllTab.LIST else ShopsRemainsAllTab.MAP

    // Status is Success even when no shop survived filtering, so an empty list reaches the screen
    // as a successful state.
    return ShopsRemainsAllState(
        status = ShopsRemainsAllStatus.Success,
        screenTab = activeTab,
        shopItemsUi = shopItems,
        params = ShopsRemainsAllParams(type),
    )
}

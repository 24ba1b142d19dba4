/*
 * Builds the basket pre-setup screen state by matching each item in the pre-setup response to a
 * basket item by id. Each matched item is given a price text, a quantity text and one of three
 * availability statuses. Items are sorted into three lists by status, and each non-empty list
 * becomes a titled section. The sections are wrapped with a header and two buttons into a ui
 * state, which is returned with the request data built from the block type, the response's
 * basketSetup and the basket's address id and userTt.
 */
package ru.renrevo.app.ui.basket.presetup.components

import app.res.DrawableIds
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.buildRemainsFormatText
import ru.renrevo.app.utils.compose.largestImage
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.BasketPreSetupData

fun createPreSetupScreen(
    type: BasketBlockType?,
    isExpress: Boolean?,
    basket: Basket?,
    preBasketResponse: BasketPreSetupData
): BasketPreSetupState {
    // Only ANOTHER_DATE and ONLY_TODAY get an icon: isExpress true picks the express icon, and
    // false or null picks the regular one. Any other type, including null, gives no icon.
    val widgetIconRes = when (type) {
        BasketBlockType.ANOTHER_DATE, BasketBlockType.ONLY_TODAY -> {
            if (isExpress == true) DrawableIds.expressIconRes else DrawableIds.regularIconRes
        }

        else -> null
    }

    // Basket ids are string keys, so response ids are matched with toString(). A null basket gives
    // an empty map, so every response item is skipped and no section is built.
    val itemsById = basket?.basketItems?.associateBy { it.id } ?: emptyMap()
    val activeItems = mutableListOf<BasketPreSetupProductItemUi>()
    val lessThenActiveItems = mutableListOf<BasketPreSetupProductItemUi>()
    val notActiveItems = mutableListOf<BasketPreSetupProductItemUi>()

    // Response items with a null id or no matching basket item are dropped with no message.
    preBasketResponse.items.orEmpty().forEach { apiItem ->
        val id = apiItem.id ?: return@forEach
        val basketItem = itemsById[id.toString()] ?: return@forEach

        // The discount total is used only when the product has an ssgPrice value. Otherwise, or if
        // that total is null, totalPrice is shown.
        val validprice = if (basketItem.product.ssgPrice?.price != null) {
            basketItem.totalDiscountPrice
        } else {
            null
        }
        val priceValue =
            (validprice ?: basketItem.totalPrice).formatPriceFixed().plus(" ₽")
        val ssgActive = basketItem.product.ssgPrice?.price != null

        // A null available counts as unavailable, and a null remains counts as zero.
        val isAvailable = apiItem.available == true
        val remains = apiItem.remains ?: 0.0
        val requestedCount = basketItem.quantity

        // Partially available only when something remains but less than requested
        val status = when {
            isAvailable -> BasketPreSetupItemType.Active
            remains > 0.0 && requestedCount > remains -> BasketPreSetupItemType.LessAvailable
            else -> BasketPreSetupItemType.NotAvailable
        }

        val quantityUi = buildRemainsFormatText(remains, basketItem)
        val quantityText =
            when (status) {
                // Shows remainText, then " из ", then quantityText. If remainText is null or
                // blank, only quantityText is shown.
                BasketPreSetupItemType.LessAvailable ->
                    if (quantityUi.remainText?.isNotBlank() == true)
                        quantityUi.remainText.plus(
                            " из ${quantityUi.quantityText}"
                        )
                    else quantityUi.quantityText

                BasketPreSetupItemType.NotAvailable, BasketPreSetupItemType.Active ->
                    quantityUi.quantityText.orEmpty()
            }


        val item = BasketPreSetupProductItemUi(
            itemType = status,
            name = basketItem.product.name,
            iconUrl = largestImage(basketItem.product.imagesResized),
            quantityWithRemains = quantityText,
            price = PreSetupPriceUi(
                value = priceValue,
                isSsg = ssgActive
            )
        )

        // Each list keeps the order of the response.
        when (status) {
            BasketPreSetupItemType.Active -> activeItems.add(item)
            BasketPreSetupItemType.LessAvailable -> lessThenActiveItems.add(item)
            BasketPreSetupItemType.NotAvailable -> notActiveItems.add(item)
        }
    }

    // Sections always come in the order active, less available, not available, and addSection
    // leaves out empty ones.
    val items = mutableListOf<BasketPreSetupGroupItemUi>()

    // The title's count is the number of active items, passed to pluralForm with the three word
    // forms.
    items.addSection(
        title = "В заказе будет ${activeItems.size} ${pluralForm(activeItems.size, "товар", "товара", "товаров")}",
        list = activeItems
    )
    items.addSection(
        title = "Доступно меньше",
        subtitle = "Уменьшите количество или оформите предзаказ",
        list = lessThenActiveItems
    )
    items.addSection(
        title = "Нет в наличии",
        list = notActiveItems
    )


    // The status is always Success, and both buttons start Enabled.
    val uiState = BasketPreSetupUi(
        status = BasketPreSetupStatus.Success,
        header = BasketPreSetupHeaderUi(
            titleHeader = preBasketResponse.header?.title,
            subTitleHeader = preBasketResponse.header?.subTitle,
            iconRes = widgetIconRes
        ),
        groupItems = items,
        cancelBtnUi = BasketPreSetupButtonUi(
            status = ActionButtonStates.Enabled,
            name = "Не менять",
        ),
        applyBtnUi = BasketPreSetupButtonUi(
            status = ActionButtonStates.Enabled,
            name = "Да, изменить",
        )
    )

    // When the basket is null, addressId and userTt are null.
    val request = BasketPreSetupRequest(
        typeBlock = type,
        basketSetup = preBasketResponse.basketSetup,
        addressId = basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress?.addrId,
        userTt = basket?.userTt
    )

    return BasketPreSetupState(
        ui = uiState,
        requestData = request
    )
}

// Empty groups are not shown
private fun MutableList<BasketPreSetupGroupItemUi>.addSection(
    list: List<BasketPreSetupProductItemUi>,
    title: String,
    subtitle: String? = null
) {
    if (list.isNotEmpty()) {
        add(BasketPreSetupGroupItemUi(title, subtitle, list))
    }
}

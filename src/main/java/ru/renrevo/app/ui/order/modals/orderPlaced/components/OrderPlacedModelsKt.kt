/*
 * Builds the order-placed modal state from the basket after checkout. mapToOrderPlacedState
 * chooses error or success. It picks title and subtitle by whether items remain in the basket and
 * whether masterId is set. When items remain, it calls mapToOrderPlacedSmartBlock, which finds the
 * first smart basket block and resolves its item ids to product images through an id index. That
 * block yields the texts and request parameters for ordering the remaining items.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

import ru.renrevo.app.core.extension.formatRelativeDateText
import ru.renrevo.app.core.extension.formatRelativeDateTimeText
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.utils.compose.largestImage
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.BasketBlocks
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.helper.OrderTexts
import java.time.LocalDateTime

/**
 * A null basket or null item list gives an empty map; with duplicate ids the last item wins.
 */
private fun indexItemsById(basket: Basket?): Map<String, BasketItem> =
    (basket?.basketItems ?: emptyList()).associateBy { it.id }

/**
 * Returns null unless some block has a smart type and at least one item; dates are rendered
 * relative to dateNow.
 */
fun mapToOrderPlacedSmartBlock(basket: Basket?, dateNow: LocalDateTime): OrderPlacedSmartBlockState? {
    // Only these three types produce a smart block, and the first matching block in basket order
    // is used.
    val smartTypes = setOf(BasketBlockType.ANOTHER_DATE, BasketBlockType.ONLY_PICKUP, BasketBlockType.ONLY_TODAY)

    val firstSmartBlock: BasketBlocks? =
        basket?.basketBlocks?.firstOrNull { it.type in smartTypes && !it.items.isNullOrEmpty() }

    val itemsIndex = indexItemsById(basket)

    // Block item ids are converted to strings to match the index keys. Unknown ids and products
    // without an image are dropped, and duplicates are removed before taking at most four. For
    // example, six items sharing five distinct images give four URLs.
    val images: List<String> = firstSmartBlock?.items?.asSequence()
        ?.mapNotNull { it.id?.toString() }
        ?.mapNotNull { id -> itemsIndex[id]?.product }
        ?.mapNotNull { largestImage(it.imagesResized) }
        ?.distinct()
        ?.take(4)
        ?.toList()
        ?: emptyList()

    // n counts every item in the block, including ones with no image or no matching basket item,
    // so six items give a count of six next to at most four icons.
    val title: String? = firstSmartBlock?.items?.let { items ->
        val n = items.size
        "В корзине ${pluralForm(n, "остался", "осталось", "осталось")} $n ${pluralForm(n, "товар", "товара", "товаров")}"
    }

    val isDelivery = basket?.deliveryInfo?.isDelivery == true
    val orderDate = basket?.orderDateInfo?.orderDate

    // A null block has a null type and falls to else; because of the filter above, a returned
    // state always gets one of the three texts.
    val block = when (firstSmartBlock?.type) {
        BasketBlockType.ANOTHER_DATE -> {
            val date = firstSmartBlock.payload?.date?.formatRelativeDateTimeText(dateNow = dateNow)
            val subText = if (isDelivery)
                "Вы можете оформить доставку на $date"
            else
                "Вы можете оформить самовывоз на $date"
            // Only isExpress equal to true shows the date on the button; false or null shows the
            // pre-order label.
            val buttonText = if (firstSmartBlock.isExpress==true) "Оформить на $date" else "Оформить предзаказ"
            OrderPlacedSmartBlockVarParam(
                subTitle = subText,
                btn = OrderPlacedButton(buttonText)
            )
        }

        BasketBlockType.ONLY_PICKUP -> {
            val text = "Вы можете оформить самовывоз на ${orderDate?.formatRelativeDateText(dateNow = dateNow)}"
            OrderPlacedSmartBlockVarParam(
                subTitle = text,
                btn = OrderPlacedButton("Оформить самовывоз")
            )
        }

        BasketBlockType.ONLY_TODAY -> {
            val text = if (isDelivery)
                "Вы можете оформить доставку на сегодня"
            else
                "Вы можете оформить самовывоз на сегодня"
            OrderPlacedSmartBlockVarParam(
                subTitle = text,
                btn = OrderPlacedButton("Оформить на сегодня")
            )
        }

        else -> null
    }

    // The texts are computed first, but no state is returned without a smart block.
    firstSmartBlock ?: return null
    // Holds what the smart-order request needs: block type and payload, the delivery address id
    // when present, and userTt coerced to false when absent.
    val requestParams = OrderPlacedSmartBlockRequest(
        type = firstSmartBlock.type,
        payload = firstSmartBlock.payload,
        addrId = basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress?.addrId,
        userTt = basket?.userTt == true,
    )

    return OrderPlacedSmartBlockState(
        title = title,
        iconUrls = images,
        texts = block,
        requestParams = requestParams
    )
}

/**
 * Success has four variants, chosen by whether the basket still has items and whether masterId is
 * non-empty.
 */
fun mapToOrderPlacedState(
    basket: Basket?,
    orderId: String?,
    orderNumber: String?,
    masterId: String?,
    orderTexts: OrderTexts?,
    dateNow: LocalDateTime
): OrderPlacedState {
    // A null basket counts as empty, which selects the branch without a smart block.
    val basketIsEmpty = basket?.basketItems.isNullOrEmpty()
    val isDelivery = basket?.deliveryInfo?.isDelivery == true

    // Ошибка — нечего показывать
    if (orderId == null) {
        // Only orderId decides the error; a null orderNumber still gives success with an empty
        // number.
        return OrderPlacedState(status = OrderPlacedStatus.Error)
    }

    val initialParams = OrderPlacedRequest(orderId = orderId, orderNumber= orderNumber.orEmpty())

    return if (!basketIsEmpty) {
        val smartBlock = mapToOrderPlacedSmartBlock(basket, dateNow)
        // The catalog button appears only when there is no smart block, so the smart offer
        // replaces it.
        val btnGoToCatalog = if (smartBlock == null) OrderPlacedButton("В каталог") else null

        // A non-empty masterId means a supplement to an existing order; the title shows its last
        // five characters, so 123456789 shows 56789, and shorter ids show whole.
        if (masterId.isNullOrEmpty()) {
            OrderPlacedState(
                status = OrderPlacedStatus.Success,
                title = "Ваш заказ №${orderNumber.orEmpty()} принят",
                subTitle = orderTexts?.orderPlacedYouHaveProductsInBasket?.description,
                btnGoToOrder = OrderPlacedButton("Перейти к заказу"),
                block = smartBlock,
                btnGoToCatalog = btnGoToCatalog,
                requestParams = initialParams
            )
        } else {
            OrderPlacedState(
                status = OrderPlacedStatus.Success,
                title = "Вы оформили дополнение к заказу №${masterId.takeLast(5)}",
                subTitle = orderTexts?.orderPlacedYouHaveDozakaz?.description,
                btnGoToOrder = OrderPlacedButton("Перейти к заказу"),
                block = smartBlock,
                btnGoToCatalog = btnGoToCatalog,
                requestParams = initialParams
            )
        }
    } else {
        // With an empty basket there is no smart block. The catalog button is always shown, and a
        // plain order's subtitle follows delivery or pickup.
        if (masterId.isNullOrEmpty()) {
            OrderPlacedState(
                status = OrderPlacedStatus.Success,
                title = "Ваш заказ №${orderNumber.orEmpty()} принят",
                subTitle = if (isDelivery) orderTexts?.orderPlacedDelivery?.description else orderTexts?.orderPlacedPickup?.description,
                btnGoToOrder = OrderPlacedButton("Перейти к заказу"),
                btnGoToCatalog = OrderPlacedButton("В каталог"),
                requestParams = initialParams
            )
        } else {
            OrderPlacedState(
                status = OrderPlacedStatus.Success,
                title = "Вы оформили дополнение к заказу №${masterId.takeLast(5)}",
                subTitle = orderTexts?.orderPlacedYouHaveDozakaz?.description,
                btnGoToOrder = OrderPlacedButton("Перейти к заказу"),
                btnGoToCatalog = OrderPlacedButton("В каталог"),
                requestParams = initialParams
            )
        }
    }
}

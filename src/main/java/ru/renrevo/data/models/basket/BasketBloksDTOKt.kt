/*
 * Maps basket DTOs onto the core model types field by field and translates the block type string
 * into a BasketBlockType. Each nested DTO is converted only when present, and null is passed on
 * otherwise.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.BasketBlocks
import ru.renrevo.core.model.basket.ButtonBasketBlock
import ru.renrevo.core.model.basket.Item
import ru.renrevo.core.model.basket.Payload
import ru.renrevo.core.model.basket.TopBlock

/**
 * These are the wire values of the block type field, and only toBasketBlockType reads them.
 */
private const val AVAILABLE = "available"

private const val ANOTHER_STORE = "anotherStore"

private const val NOT_AVAILABLE = "notAvailable"

private const val ANOTHER_DATE = "anotherDate"

private const val ONLY_TODAY = "onlyToday"

private const val ONLY_PICKUP = "onlyPickup"

private const val PIZZA = "pizza"

/**
 * A missing items list becomes an empty one here, so BasketBlocks never receives null items; btn
 * is passed on as button.
 */
fun BasketBlocksDTO.toBasketBlocks() = BasketBlocks(
    type = type?.toBasketBlockType(),
    title = title,
    subTitle = subTitle,
    topBlock = topBlock?.toTopBlock(),
    isExpress = isExpress,
    available = available,
    payload = payload?.toPayload(),
    items = items?.map { it.toItem() }.orEmpty(),
    button = btn?.toButtonBasketBlock()
)

fun ButtonBasketBlockDTO.toButtonBasketBlock() = ButtonBasketBlock(
    title = title,
    counter = counter
)

fun ItemDTO.toItem() = Item(
    id = id,
    isSsg = isSsg,
    name = name,
    note = note
)

fun PayloadDTO.toPayload() = Payload(
    date = date
)

fun TopBlockDTO.toTopBlock() = TopBlock(
    title = title,
    subTitle = subTitle
)

/**
 * Matches exact, case-sensitive strings against the constants above, and null or any other text,
 * such as "Available", yields null instead of failing.
 */
fun String?.toBasketBlockType() = when (this) {
    AVAILABLE -> BasketBlockType.AVAILABLE
    NOT_AVAILABLE -> BasketBlockType.NOT_AVAILABLE
    ANOTHER_STORE -> BasketBlockType.ANOTHER_STORE
    ANOTHER_DATE -> BasketBlockType.ANOTHER_DATE
    ONLY_PICKUP -> BasketBlockType.ONLY_PICKUP
    PIZZA -> BasketBlockType.PIZZA
    ONLY_TODAY -> BasketBlockType.ONLY_TODAY
    else -> null
}

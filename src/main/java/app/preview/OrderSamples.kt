/*
 * Supplies order preview fixtures: discount rows that the cheque sample reuses, a finished order
 * status whose isActive comes from the caller, and a short order that embeds a given status. The
 * short order always carries eight items, each with the same single map of image sizes to URLs.
 * Calls chain from orderShortSample to itemsOrderShortList to imageSizeMaps, so a change to
 * imageSizeMaps reaches every item of every sample order.
 */
package app.preview

import ru.renrevo.core.model.cheque.DiscountDetails
import ru.renrevo.core.model.order.OrderCode
import ru.renrevo.core.model.order.OrderStatus
import ru.renrevo.core.model.order.OrderStatusSubTitleIcon
import ru.renrevo.core.model.ordershort.ItemsOrderShort
import ru.renrevo.core.model.ordershort.OrderShort
import ru.renrevo.core.model.ordershort.UserAddressOrderShort

/**
 * Each row is a title and an amount passed by position. Both "Сумма итого" and "Итого со скидкой"
 * are 465.0, and the packaging row is 6.0.
 */
fun discountDetails(): List<DiscountDetails> {
    return listOf(
        DiscountDetails("Упаковка", 6.0),
        DiscountDetails("Сумма итого", 465.0),
        DiscountDetails("Итого со скидкой", 465.0)
    )
}

/**
 * All seven arguments are positional, so their order must follow the OrderStatus constructor.
 * isActive is forwarded unchanged, including null. The code is always OrderCode.FINISHED and the
 * icon is always OrderStatusSubTitleIcon.Time.
 */
fun finishedOrderStatus(isActive: Boolean?): OrderStatus = OrderStatus(
    "Получен",
    "МЗаказ получен. Пожалуйста, оцените заказ.",
    "Заказ получен. Пожалуйста, оцените заказ.",
    "Test",
    OrderCode.FINISHED,
    isActive,
    OrderStatusSubTitleIcon.Time
)

/**
 * status is stored exactly as passed, so calling this with finishedOrderStatus(true), (false) or
 * (null) varies only the status. The items, prices, ids and address stay the same.
 */
fun orderShortSample(
    orderStatus: OrderStatus
): OrderShort {
    // canAddOrder and canRateOrder are always true here, independent of the isActive inside
    // orderStatus.
    return OrderShort(
        totalDiscountPrice = 2345.45,
        displayDate = "сегодня",
        id = "2456",
        items = itemsOrderShortList(),
        canAddOrder = true,
        canRateOrder = true,
        masterId = null,
        status = orderStatus,
        totalKgl = 100,
        destinationUserAddress = UserAddressOrderShort("Примерный 1"),
        number = "2355",
        isDelivery = false,
        canRepeatOrder = true
    )
}

/**
 * Eight entries that all use the same image maps. Only the third sets completion null and
 * confirmed false; the others are the reverse.
 */
fun itemsOrderShortList(): List<ItemsOrderShort> {
    // Each entry calls imageSizeMaps() itself, so all eight items get equal image content.
    return listOf(
        ItemsOrderShort(imagesResized = imageSizeMaps(), completion = false, confirmed = null),
        ItemsOrderShort(imagesResized = imageSizeMaps(), completion = false, confirmed = null),
        ItemsOrderShort(imagesResized = imageSizeMaps(), completion = null, confirmed = false),
        ItemsOrderShort(imagesResized = imageSizeMaps(), completion = false, confirmed = null),
        ItemsOrderShort(imagesResized = imageSizeMaps(), completion = false, confirmed = null),
        ItemsOrderShort(imagesResized = imageSizeMaps(), completion = false, confirmed = null),
        ItemsOrderShort(imagesResized = imageSizeMaps(), completion = false, confirmed = null),
        ItemsOrderShort(imagesResized = imageSizeMaps(), completion = false, confirmed = null),
    )
}

/**
 * Returns a list with exactly one map. Its keys 250, 480, 640 and 960 match the size number in
 * each URL's path. mapOf keeps insertion order, so iteration runs from the smallest size to the
 * largest.
 */
fun imageSizeMaps() = listOf(
    mapOf(
        250 to "https://images.shop.example/img/250/20220609152510-9002538400000000-14939.jpg",
        480 to "https://images.shop.example/img/480/20220609152510-9002538400000000-14939.jpg",
        640 to "https://images.shop.example/img/640/20220609152510-9002538400000000-14939.jpg",
        960 to "https://images.shop.example/img/960/20220609152510-9002538400000000-14939.jpg"
    )
)

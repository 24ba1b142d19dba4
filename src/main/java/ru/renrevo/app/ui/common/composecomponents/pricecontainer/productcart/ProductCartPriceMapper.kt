/*
 * Maps DataPrice and SsgPrice into ProductCartPriceUi. Full and discounted prices become integer
 * and two-digit fraction strings, a rouble-per-unit label is built, and a display type is picked.
 */
package ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart

import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.product.DataPrice
import ru.renrevo.core.model.ssg.SsgPrice
import kotlin.math.roundToInt

fun createPrice(
    dataPrice: DataPrice?,
    ssgPrice: SsgPrice?,
    title: String? = null,
    isPromo: Boolean = false,
    description: String? = null
): ProductCartPriceUi {
    // обработка полной цены
    val price = dataPrice?.price?.let {
        // toInt truncates, so 12.5 gives "12". The remainder 0.5 scales to 50 and formats as "50".
        // For 12.05, %02d pads the 5 to "05".
        val intPart = it.toInt()
        val intStr = intPart.toString()
        val fracStr = "%02d".format(((it - intPart) * 100).roundToInt())
        ProductCartPriceStructure(intStr, fracStr)
    }

    // обработка цены со скидкой
    val priceAction = if (ssgPrice != null) {
        // An SSG price takes precedence over dataPrice.actionPrice. An SSG object whose price is
        // null still yields "0" and "00".
        val sp = ssgPrice.price ?: 0.0
        val intPart = sp.toInt()
        val intStr = intPart.toString()
        val fracStr = "%02d".format(((sp - intPart) * 100).roundToInt())
        ProductCartPriceStructure(intStr, fracStr)
    } else if (dataPrice?.actionPrice != null) {
        val ap = dataPrice.actionPrice ?: 0.0
        val intPart = ap.toInt()
        val intStr = intPart.toString()
        val fracStr = "%02d".format(((ap - intPart) * 100).roundToInt())
        ProductCartPriceStructure(intStr, fracStr)
    } else null

    // единица измерения
    val unitPart = dataPrice?.unit?.let { if (it > 1) it.toString() else String.emptyString() } ?: String.emptyString()
    val unit = "₽/${unitPart}${dataPrice?.measure ?: String.emptyString()}"

    // определяем тип
    val type = when {
        isPromo ->  ProductCartPriceType.PricePromo
        dataPrice?.conditionPrice == null && ssgPrice == null -> ProductCartPriceType.Price
        dataPrice?.conditionPrice == 0 && ssgPrice == null -> ProductCartPriceType.PriceWithActions
        dataPrice?.conditionPrice == 1 && ssgPrice == null -> ProductCartPriceType.PriceWithActionsWithConditions
        ssgPrice != null -> ProductCartPriceType.PriceWithSsg
        else -> ProductCartPriceType.Price
    }

    return ProductCartPriceUi(
        price = price,
        priceAction = priceAction,
        unit = unit,
        carouselPriceType = type,
        titleActionConditions = title,
        descriptionCondition = description
    )
}

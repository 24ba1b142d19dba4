/*
 * Finds the first basket item that matches a product id and SSG flag, treating a null item flag as
 * false.
 */
package app.basket

import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketItem

fun Basket?.findBasketItem(id: String, isSsg: Boolean = false):
        BasketItem? = this?.basketItems
        ?.find { it.product.id == id && (it.isSsg ?: false) == isSsg }

package formatters

import app.model.AnalyticModel
import ru.renrevo.core.model.basket.BasketItem

/**
 * Turns the basket's items and its sum into the view_cart analytics model: a pack (loaf) quantity
 * goes next to the item count, and a sliced item is marked as cut.
 */
object BasketSumFormatter {
    fun format(sumOfPurchase: Double, basketItems: List<BasketItem>): AnalyticModel =
        AnalyticModel(
            items = basketItems.map {
                AnalyticModel.Item(id = it.product.id, quantity = it.quantityExt, loafQuantity = it.quantityPack, isCut = it.isSlicing)
            },
            value = sumOfPurchase
        )
}

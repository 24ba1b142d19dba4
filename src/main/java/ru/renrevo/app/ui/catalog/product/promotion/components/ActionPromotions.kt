/*
 * Converts a domain Action into the promotion row model used on screen. The caller supplies the
 * unit label, the condition styling and the cart price, which the Action does not carry.
 */
package ru.renrevo.app.ui.catalog.product.promotion.components

import ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart.ProductCartPriceUi
import ru.renrevo.core.model.product.Action

internal fun Action.toPromotionUio(
    units: String,
    conditionPriceState: ConditionState,
    productCartPriceUi: ProductCartPriceUi
): ProductPromotionsUIO {
    // A null isGroup becomes true. The action field is used as the title, and the other fields are
    // copied across under the same names.
    return ProductPromotionsUIO(
        id = id,
        title = action,
        description = description,
        icon = icon,
        conditionPrice = conditionPrice,
        price = price,
        units = units,
        isGroup = isGroup ?: true,
        conditionPriceState = conditionPriceState,
        productCartPriceUi = productCartPriceUi
    )
}

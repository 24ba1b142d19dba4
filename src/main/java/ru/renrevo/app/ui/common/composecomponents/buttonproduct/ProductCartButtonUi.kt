/*
 * Holds the state ProductCartButton reads. With all defaults, it renders an enabled gray button
 * with no icon or text.
 */
package ru.renrevo.app.ui.common.composecomponents.buttonproduct

import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.QuantityWeightUi
import ru.renrevo.core.model.product.AddToBasketTypes

data class ProductCartButtonUi(
    val loading: Boolean = false,
    val title: String? = null,
    val note: String? = null,
    val buttonType: AddToBasketTypes? = null,
    val quantityWeightUi: QuantityWeightUi? = null,
)

/*
 * Holds the data for one basket item: identity, prices with and without discount, counts and
 * nullable status flags.
 */
package order

import ru.renrevo.core.model.order.ActionGroup

/**
 * Only price, totalPrice, actionGroup, isSSg and isSubstituted have defaults, so every other
 * property must be passed, even when nullable.
 */
data class BasketItemData(
    val url: String?,
    val name: String,
    val id: String,
    val price: Double? = null,
    val priceDiscount: Double,
    val totalPrice: Double? = null,
    val totalDiscountPrice: Double,
    val actionGroup: ActionGroup? = null,
    val count: Double,
    val isCompletion: Boolean?,
    val isConfirmed: Boolean?,
    val completionCount: String?,
    val confirmedCount: String?,
    val orderedCount: String?,
    val isSlicing: Boolean?,
    val slicingCost: Double?,
    val haveActions: Boolean?,
    val priceWithoutActions: Double,
    val active: Boolean?,
    val isSSg: Boolean? = null,
    val isSubstituted: Boolean? = null
)

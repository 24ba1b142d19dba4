package ru.renrevo.core.model.catalog

import java.io.Serializable
import ru.renrevo.core.model.product.InputType
import ru.renrevo.core.model.productdetails.Weekday

/**
 * Ordering limits of a product: the nearest delivery date, the pre-order days, the days of the
 * week it can be ordered on and the allowed quantity range, in [unit]s; [divisor] (the average
 * weight) turns a weight into a piece count.
 */
data class ProductRestriction(
    val deliveryDate: String?,
    val days: Int?,
    val weekdays: List<Weekday>?,
    val range: RestrictionRange?,
    val unit: String?,
    val divisor: Double?,
    val inputType: InputType?,
    val weightFor: String?
) : Serializable

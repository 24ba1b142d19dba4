@file:JvmName("RestrictionProductResponseDTOKt")

package ru.renrevo.data.models.catalog

import restriction.RestrictionRange
import restriction.ProductRestriction
import restriction.RestrictionProductResponse
import ru.renrevo.data.models.product.toInputType
import ru.renrevo.data.models.productdetails.toWeekDay

/**
 * The fields are copied unchanged. No range check is made between minQuantity and maxQuantity.
 */
fun QuantityRestrictionDTO.toQuantityRestriction(): RestrictionRange = RestrictionRange(
        quant = quant,
        minQuantity= minQuantity,
        maxQuantity = maxQuantity,
)
/**
 * Each nullable part maps to null when absent. The order of days is kept.
 */
fun RestrictionProductDTO.toRestrictionProduct(): ProductRestriction = ProductRestriction(
        nearestDate = nearestDate,
        dayLimit = dayLimit,
        days = days?.map { it.toWeekDay() },
        quantity = quantity?.toQuantityRestriction(),
        unit = unit,
        measure = measure,
        avgWeight = avgWeight,
        inputType = inputType?.toInputType(),
        weightFor = weightFor
)

/**
 * A missing restriction stays null and does not become an empty restriction.
 */
fun RestrictionProductResponseDTO.toRestrictionProductResponse(): RestrictionProductResponse =
    RestrictionProductResponse(
        restriction = restriction?.toRestrictionProduct(),
)

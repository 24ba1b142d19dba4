/*
 * Converts the catalog restriction DTOs into core model objects. Fields pass through under new
 * names, and each nullable nested value is mapped only when present and left null otherwise.
 */
@file:JvmName("RestrictionProductResponseDTOKt")

package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.ProductRestriction
import ru.renrevo.core.model.catalog.RestrictionProductResponse
import ru.renrevo.core.model.catalog.RestrictionRange
import ru.renrevo.data.models.product.toInputType
import ru.renrevo.data.models.productdetails.toWeekDay

fun QuantityRestrictionDTO.toQuantityRestriction(): RestrictionRange = RestrictionRange(
        base = quant,
        min = minQuantity,
        max = maxQuantity,
)
/**
 * avgWeight becomes divisor and dayLimit becomes days, while a null days list, quantity or
 * inputType stays null.
 */
fun RestrictionProductDTO.toRestrictionProduct(): ProductRestriction = ProductRestriction(
        deliveryDate = nearestDate,
        days = dayLimit,
        weekdays = days?.map { it.toWeekDay() },
        range = quantity?.toQuantityRestriction(),
        unit = measure,
        divisor = avgWeight,
        inputType = inputType?.toInputType(),
        weightFor = weightFor
)

fun RestrictionProductResponseDTO.toRestrictionProductResponse(): RestrictionProductResponse =
    RestrictionProductResponse(
        restriction = restriction?.toRestrictionProduct(),
)

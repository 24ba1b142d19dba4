/*
 * Groups optional restriction data for a product: a nearest date, a day limit, weekdays, nested
 * quantity bounds, unit, measure, average weight and input type. Every field may be null; days
 * becomes an empty list when its key is absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.product.InputTypeDTO
import ru.renrevo.data.models.productdetails.WeekdayDTO

@JsonClass(generateAdapter = true)
data class RestrictionProductDTO(
    @Json(name = "nearestDate") val nearestDate: String? = null,
    @Json(name = "dayLimit") val dayLimit: Int? = null,
    @Json(name = "days") val days: List<WeekdayDTO>? = emptyList(),
    @Json(name = "quantity") val quantity: QuantityRestrictionDTO? = null,
    @Json(name = "unit") val unit: Int? = null,
    @Json(name = "measure") val measure: String? = null,
    @Json(name = "avgWeight") val avgWeight: Double? = null,
    @Json(name = "inputType") val inputType: InputTypeDTO? = null,
    @Json(name = "weightFor") val weightFor: String? = null
)

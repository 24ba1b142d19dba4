/*
 * Holds a price record read from JSON and maps it to the core Price model. The Moshi names map
 * "display" to displayPrice and "lu4Add" to beamKglAdd. Parcelable and Serializable let the object
 * be passed between Android components.
 */
package ru.renrevo.data.models.product

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import ru.renrevo.core.model.product.Price

@JsonClass(generateAdapter = true)
@Parcelize
data class PriceDTO(
    @Json(name = "avgWeight") val avgWeight: Double?,
    @Json(name = "weightFor") val weightFor: String?,
    @Json(name = "inputType") val inputType: InputTypeDTO,
    @Json(name = "display") val displayPrice: PriceDetailsDTO,
    @Json(name = "lu4Add") val beamKglAdd: Int?,
    @Json(name = "priceMrcText") val priceMrcText: String? = null
) : Parcelable, Serializable

/**
 * Copies each field unchanged except inputType and displayPrice, which go through their own
 * mappers.
 */
fun PriceDTO.toPrice(): Price {
    return Price(
        avgWeight = avgWeight,
        weightFor = weightFor,
        inputType = inputType.toInputType(),
        displayPrice = displayPrice.toPriceDetails(),
        beamKglAdd = beamKglAdd,
        priceMrcText = priceMrcText
    )
}

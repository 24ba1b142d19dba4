/*
 * Holds one basket item as read from JSON by a Moshi-generated adapter, with each `@Json` name
 * giving the source key. Three keys are renamed on the way in: `photos`, `slicing` and
 * `remainsData`. The class is both `Parcelable` and `Serializable`, so a whole item, nested
 * product data included, can be handed between Android components.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import ru.renrevo.data.models.product.ActionDTO
import ru.renrevo.data.models.product.DataPackDTO
import ru.renrevo.data.models.product.DataPriceDTO
import ru.renrevo.data.models.product.DateRemainsDTO
import ru.renrevo.data.models.product.ProductDTO
import ru.renrevo.data.models.ssg.SsgPriceDTO

/**
 * Only `id` and `dateRemains` lack defaults, so Kotlin callers must pass both. Every other
 * property falls back to an empty string or list, `false` or `null`.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BasketProductDTO(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String = "",
    @Json(name = "nsiCode") val nsiCode: String? = null,
    @Json(name = "photos") val images: List<String> = emptyList(),
    @Json(name = "photosResized") val imagesResized: List<Map<Int, String>> = emptyList(),
    @Json(name = "isAlco") val isAlco: Boolean? = null,
    @Json(name = "slicing") val isSlicing: Boolean = false,
    @Json(name = "analogs") val analogs: List<ProductDTO>? = null,
    @Json(name = "actions") val actions: List<ActionDTO>? = null,
    @Json(name = "dataPrice") val dataPrice: DataPriceDTO? = null,
    @Json(name = "active") val active: Boolean? = null,
    @Json(name = "dataPack") val dataPack: DataPackDTO? = null,
    @Json(name = "ssg") val ssg: SsgPriceDTO? = null,
    @Json(name = "remainsData") val dateRemains: DateRemainsDTO?
) : Parcelable, Serializable

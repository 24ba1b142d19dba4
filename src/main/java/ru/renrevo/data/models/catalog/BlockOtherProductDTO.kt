/*
 * Pairs a titled section with its list of products, parsed from JSON and parcelable.
 */
package ru.renrevo.data.models.catalog

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import ru.renrevo.data.models.product.ProductDTO

/**
 * The JSON key name fills the title property.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BlockOtherProductDTO(
    @Json(name = "name")
    val title: String,
    @Json(name = "products")
    val products: List<ProductDTO>
) : Parcelable

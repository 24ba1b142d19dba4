/*
 * Moshi reads one basket line from JSON through an adapter generated at build time, matching keys
 * by the @Json names. @Parcelize generates the Parcelable code, so a basket line can be put in a
 * Bundle. Non-null fields without a default must be present in the JSON or reading fails, while
 * fields with defaults may be missing.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date
import kotlinx.parcelize.Parcelize
import ru.renrevo.data.models.product.InputTypeDTO

/**
 * The JSON key "slicing" fills isSlicing, which defaults to false; availableDate is a
 * java.util.Date, which Moshi can only read when a Date adapter has been added to its builder.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class BasketItemDTO(
    @Json(name = "id") val id: String,
    @Json(name = "product") val product: BasketProductDTO,
    @Json(name = "availableForOrder") val availableForOrder: Boolean,
    @Json(name = "availableDate") val availableDate: Date? = null,
    @Json(name = "availableForShop") val availableForShop: Boolean,
    @Json(name = "price") val price: Double,
    @Json(name = "discountPrice") val discountPrice: Double,
    @Json(name = "discount") val discount: Double,
    @Json(name = "totalPrice") val totalPrice: Double,
    @Json(name = "totalDiscountPrice") val totalDiscountPrice: Double,
    @Json(name = "totalDiscount") val totalDiscount: Double,
    @Json(name = "quantity") val quantity: Double,
    @Json(name = "quantityExt") val quantityExt: Int,
    @Json(name = "quantityPack") val quantityPack: Int? = null,
    @Json(name = "kglAdd") val kglAdd: String? = null,
    @Json(name = "slicing") val isSlicing: Boolean = false,
    @Json(name = "slicingCost") val slicingCost: Double? = null,
    @Json(name = "isSsg") val isSsg: Boolean? = null,
    @Json(name = "isSubstituted") val isSubstituted: Boolean? = null,
    @Json(name = "canSubstitute") val canSubstitute: Boolean? = null,
    @Json(name = "inputType") val inputType: InputTypeDTO,
    @Json(name = "quantityFormatted") val quantityFormatted: Double,
    @Json(name = "units") val units: String
) : Parcelable, Serializable

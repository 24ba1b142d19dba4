/*
 * Holds a shop's details from JSON: title, brand type, which departments or services it has, and
 * its working and pickup hours.
 */
package ru.renrevo.data.models.shop

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import ru.renrevo.data.models.catalog.BrandDTO

/**
 * Every field defaults to null, so any key may be missing and each Boolean has three states: true,
 * false, or unknown when null; the object can go into a Bundle or Java serialization.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ShopDetailsDTO(
    @Json(name = "title") val title: String? = null,
    @Json(name = "type") val type: BrandDTO? = null,
    @Json(name = "hasMeat") val hasMeat: Boolean? = null,
    @Json(name = "hasCcCafe") val hasCcCafe: Boolean? = null,
    @Json(name = "hasMilk") val hasMilk: Boolean? = null,
    @Json(name = "hasBread") val hasBread: Boolean? = null,
    @Json(name = "hasFruit") val hasFruit: Boolean? = null,
    @Json(name = "hasCoffee") val hasCoffee: Boolean? = null,
    @Json(name = "hasCheese") val hasCheese: Boolean? = null,
    @Json(name = "is24Delivery") val is24Delivery: Boolean? = null,
    @Json(name = "workTime") val workTime: String? = null,
    @Json(name = "pickupTime") val pickupTime: String? = null
) : Parcelable, Serializable

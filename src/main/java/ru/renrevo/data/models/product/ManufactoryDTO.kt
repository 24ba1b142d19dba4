/*
 * Holds a product's manufacturer details from JSON, all optional, and copies them into the core
 * Manufactory model.
 */
package ru.renrevo.data.models.product

import android.os.Parcelable
import com.squareup.moshi.Json
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import ru.renrevo.core.model.product.Manufactory

/**
 * Every field is nullable; the mapping passes nulls through unchanged.
 */
@Parcelize
data class ManufactoryDTO(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "address") val address: String?,
    @Json(name = "fullName") val fullName: String?
) : Parcelable, Serializable

fun ManufactoryDTO.toManufactory(): Manufactory = Manufactory(
    id = id,
    name = name,
    address = address,
    fullName = fullName
)

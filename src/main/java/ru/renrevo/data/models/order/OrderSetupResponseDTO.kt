/*
 * Holds one optional order object read from the JSON key order, null when that key is absent.
 */
package ru.renrevo.data.models.order

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class OrderSetupResponseDTO(
    @Json(name = "order") val order: OrderDetailsDTO? = null
) : Parcelable

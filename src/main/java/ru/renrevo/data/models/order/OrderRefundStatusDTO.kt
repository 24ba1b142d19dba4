/*
 * Holds a refund status as an optional code and name, both null when absent from the JSON.
 */
package ru.renrevo.data.models.order

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class OrderRefundStatusDTO(
    @Json(name = "code") val code: String? = null,
    @Json(name = "name") val name: String? = null
) : Parcelable

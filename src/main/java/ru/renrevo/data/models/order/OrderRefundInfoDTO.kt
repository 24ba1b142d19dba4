/*
 * Holds a refund info block's title and description text, both optional and null when the JSON
 * omits them.
 */
package ru.renrevo.data.models.order

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class OrderRefundInfoDTO(
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null
) : Parcelable

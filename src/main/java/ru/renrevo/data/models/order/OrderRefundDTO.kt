/*
 * Holds one refund entry from JSON: a title, a status and an info block, each optional and null
 * when absent.
 */
package ru.renrevo.data.models.order

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class OrderRefundDTO(
    @Json(name = "title") val title: String? = null,
    @Json(name = "status") val status: OrderRefundStatusDTO? = null,
    @Json(name = "info") val info: OrderRefundInfoDTO? = null,
) : Parcelable

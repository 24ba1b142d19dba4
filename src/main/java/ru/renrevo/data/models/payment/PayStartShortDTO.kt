/*
 * Holds payment-check settings read from JSON. Either key may be absent or null. @Parcelize lets
 * instances travel in Bundles.
 */
package ru.renrevo.data.models.payment

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PayStartShortDTO(
    @Json(name = "checkPayments")
    val checkPayments: Boolean?,
    @Json(name = "checkInterval")
    val checkInterval: Int?,
) : Parcelable

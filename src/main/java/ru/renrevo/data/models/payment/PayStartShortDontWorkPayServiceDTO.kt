/*
 * Holds a required fullDiscount flag and an optional payUrl string read from JSON.
 * PayStartShortDontWorkPayServiceDTOJsonAdapter enforces the required flag.
 */
package ru.renrevo.data.models.payment

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PayStartShortDontWorkPayServiceDTO(
    @Json(name = "fullDiscount")
    val fullDiscount: Boolean,
    @Json(name = "payUrl")
    val payUrl: String?,
) : Parcelable

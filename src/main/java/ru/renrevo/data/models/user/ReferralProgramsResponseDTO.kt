/*
 * Wraps the array of referral programs; the list is required and non-null, so JSON lacking it
 * cannot be parsed.
 */
package ru.renrevo.data.models.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ReferralProgramsResponseDTO(
    @Json(name = "referralPrograms") val referralPrograms: List<ReferralProgramsDTO>,
): Parcelable

/*
 * Holds one referral program; every field is nullable with a null default, so any key may be
 * missing from the JSON. @Parcelize generates Parcelable support for Android bundles.
 */
package ru.renrevo.data.models.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ReferralProgramsDTO(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "rewardToAmbassador") val rewardToAmbassador: String? = null,
    @Json(name = "rewardToReferral") val rewardToReferral: String? = null,
    @Json(name = "previewAdaptive") val previewAdaptive: String? = null,
    @Json(name = "referralLink") val referralLink: String? = null,
): Parcelable

/*
 * Parcelable Moshi model of an SSG list response carrying text, a rules link and expiring options,
 * each null when absent from the JSON.
 */
package ru.renrevo.data.models.ssg

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SSGListResponseDTO(
    @Json(name = "text")
    val ssgText: SSGTextDTO? = null,
    @Json(name = "ssgRulesLink")
    val ssgRulesLink: String? = null,
    @Json(name = "expiring")
    val expiringList: List<ExpiringDTO>? = null
) : Parcelable

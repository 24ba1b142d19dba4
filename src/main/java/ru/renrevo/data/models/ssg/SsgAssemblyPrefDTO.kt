/*
 * Wraps an optional list of ChoicesDTO read from the JSON key "choices"; instances are parcelable
 * on Android.
 */
package ru.renrevo.data.models.ssg

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SsgAssemblyPrefDTO(
    @Json(name = "choices") val choices: List<ChoicesDTO>? = null) : Parcelable

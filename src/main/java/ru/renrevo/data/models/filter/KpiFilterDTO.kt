/*
 * Holds one mutable active flag, default true, parcelable on Android and mapped to JSON.
 */
package ru.renrevo.data.models.filter

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class KpiFilterDTO(
    var active: Boolean = true,
) : Parcelable

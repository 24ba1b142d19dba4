/*
 * Parcelable Moshi model in which kgl_add is required, kgl_rem may be null but has no default, and
 * absent info becomes null.
 */
package ru.renrevo.data.models.payment

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class ExpandedKglItemDTO(
    @Json(name = "info")
    val info: String? = null,

    @Json(name = "kgl_add")
    val kglAdd: Int,

    @Json(name = "kgl_rem")
    val kglRem: Int?
) : Parcelable

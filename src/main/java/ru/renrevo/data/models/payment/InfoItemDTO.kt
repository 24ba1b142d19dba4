/*
 * Parcelable Moshi model whose required title and value must be non-null; composition nests
 * further items and falls back to an empty list when absent.
 */
package ru.renrevo.data.models.payment

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class InfoItemDTO(
    @Json(name = "title")
    val title: String,

    @Json(name = "value")
    val value: String,

    @Json(name = "factValue")
    val factValue: String?,

    @Json(name = "composition")
    val composition: List<InfoItemDTO>? = emptyList()
) : Parcelable

/*
 * Basket top block with an optional title and subtitle, both defaulting to null, read by a Moshi
 * generated adapter and parcelable.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TopBlockDTO(
    @Json(name = "title") val title: String? = null,
    @Json(name = "subTitle") val subTitle: String? = null
) : Parcelable, Serializable

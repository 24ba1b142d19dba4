/*
 * Holds one discount entry, a title and a numeric amount, which Moshi reads from JSON and Android
 * passes along as a Parcelable or Serializable.
 */
package ru.renrevo.data.models.cheque

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DiscountDetailsDTO(
        @param:Json(name = "title") val title: String,
        @param:Json(name = "value") val value: Double,
) : Parcelable, Serializable

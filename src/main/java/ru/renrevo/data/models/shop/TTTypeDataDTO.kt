/*
 * Parcelable and Serializable DTO holding an icon and a title; both default to null, so either
 * JSON key may be absent.
 */
package ru.renrevo.data.models.shop

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class TTTypeDataDTO(
    @param:Json(name = "icon") var icon: String? = null,
    @param:Json(name = "title") var title: String? = null
) : Parcelable, Serializable

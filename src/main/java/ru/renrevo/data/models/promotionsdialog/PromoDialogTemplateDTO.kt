/*
 * Holds one promotion dialog as read from JSON: a required integer id and eight optional fields
 * that default to null, with JSON keys that differ from property names for subTitle, fullText and
 * fullPhoto.
 */
package ru.renrevo.data.models.promotionsdialog

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PromoDialogTemplateDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "subTitle")
    val subtitle: String? = null,
    @Json(name = "fullText")
    val description: String? = null,
    @Json(name = "buttonText")
    val buttonText: String? = null,
    @Json(name = "fullPhoto")
    val image: String? = null,
    @Json(name = "actionClick")
    val actionClick: String? = null,
    @Json(name = "symbolLink")
    val symbolLink: String? = null,
    @Json(name = "endDate")
    val endDate: LocalDate? = null
) : Parcelable, Serializable

/*
 * Describes a promotion group that is read from JSON through a generated Moshi adapter and passed
 * between Android components as a Parcelable; only the icon may be null.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PromotionGroupDTO(
    /**
     * Идентификатор
     */
    @Json(name = "id")
    val id: Int,

    /**
     * Иконка группы
     */
    @Json(name = "icon")
    val icon: String?,

    /**
     * Наименование
     */
    @Json(name = "name")
    val name: String,
) : Parcelable

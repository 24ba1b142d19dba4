/*
 * Wraps the list of promotion groups returned as JSON; groups has no default, so it must be
 * supplied.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GroupsResponseDTO(
    @Json(name = "groups") val groups: List<PromotionGroupDTO>
) : Parcelable

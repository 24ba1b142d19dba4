/*
 * Holds the favorites payload of collections and loose items; Moshi codegen supplies its adapter,
 * and Parcelize makes it Parcelable.
 */
package ru.renrevo.data.models.favorites

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FavoritesDTO(
    @Json(name = "collections") val collections: List<FavoriteCollectionResponseDTO>,
    @Json(name = "items") val items: List<FavoriteItemDTO>,
) : Parcelable

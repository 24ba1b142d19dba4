/*
 * Holds one block parsed from JSON, parcelable between Android components; a block may nest child
 * blocks and carry fields.
 */
package ru.renrevo.data.models.catalog

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import ru.renrevo.data.models.productdetails.FieldDTO

/**
 * children and fields default to empty lists, which the adapter uses when those keys are missing.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BlockDTO(
    @Json(name = "title")
    val title: String,
    @Json(name = "showTitle")
    val showTitle: Boolean,
    @Json(name = "description")
    val description: String?,
    @Json(name = "icon")
    val icon: String?,
    @Json(name = "displayType")
    val displayType: DisplayTypeDTO,
    @Json(name = "children")
    val children: List<BlockDTO> = emptyList(),
    @Json(name = "fields")
    val fields: List<FieldDTO> = emptyList(),
) : Parcelable

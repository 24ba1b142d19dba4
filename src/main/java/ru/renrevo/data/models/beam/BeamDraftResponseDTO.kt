/*
 * Holds a response's "draft" JSON object as a parcelable map from string keys to BeamDTO values.
 */
package ru.renrevo.data.models.beam

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BeamDraftResponseDTO(
    @Json(name = "draft")
    val beam: Map<String, BeamDTO>,
) : Parcelable

/*
 * Holds the list of packets read from the packets key of a JSON object.
 */
package ru.renrevo.data.models.beam

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeamPacketsResponseDTO(
    @Json(name = "packets") val packets: List<BeamPacketDTO>
)

/*
 * Wraps the response's "packet" JSON object as a BeamPacketDetailsDTO for Moshi.
 */
package ru.renrevo.data.models.beam

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeamPacketDetailsResponseDTO(
    @Json(name = "packet")
    val packet: BeamPacketDetailsDTO
)

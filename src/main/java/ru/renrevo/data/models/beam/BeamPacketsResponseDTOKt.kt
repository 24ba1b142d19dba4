/*
 * Converts each packet DTO in order, keeping the list's length.
 */
package ru.renrevo.data.models.beam

import ru.renrevo.core.model.beam.BeamPacketsResponse

fun BeamPacketsResponseDTO.toBeamPacketsResponse() = BeamPacketsResponse(
    packets = packets.map { it.toBeamPacket() }
)

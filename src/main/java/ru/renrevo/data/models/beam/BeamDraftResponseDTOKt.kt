/*
 * Converts the DTO to the core model, converting each BeamDTO value while keeping its key.
 */
package ru.renrevo.data.models.beam

import ru.renrevo.core.model.beam.BeamDraftResponse

fun BeamDraftResponseDTO.toBeamDraftResponse(): BeamDraftResponse {
    return BeamDraftResponse(beam.mapValues { (_, beamDTO) -> beamDTO.toBeam() })
}

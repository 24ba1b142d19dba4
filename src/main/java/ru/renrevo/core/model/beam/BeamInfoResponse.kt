/*
 * Pairs a BeamResponse with a BeamDraftResponse in one serializable object.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable

data class BeamInfoResponse(
    val beamResponse: BeamResponse,
    val beamDraftResponse: BeamDraftResponse,
) : Serializable

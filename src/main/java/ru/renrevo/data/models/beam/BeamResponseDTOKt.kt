/*
 * Converts every beam value while keeping its key, and converts the template only when one is
 * present.
 */
package ru.renrevo.data.models.beam

import ru.renrevo.core.model.beam.BeamResponse
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate

fun BeamResponseDTO.toBeamResponse() = BeamResponse(
    beam = beam.mapValues { it.value.toBeam() },
    promoDialogTemplate = promoDialogTemplate?.toPromoDialogTemplate()
)

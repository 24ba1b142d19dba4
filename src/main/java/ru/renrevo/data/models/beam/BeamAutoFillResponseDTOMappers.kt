/*
 * Converts the parsed auto-fill response into the core model, mapping each product DTO through
 * toProduct and keeping list order.
 */
@file:JvmName("BeamAutoFillResponseDTOKt")

package ru.renrevo.data.models.beam

import ru.renrevo.core.model.beam.BeamAutoFillResponse
import ru.renrevo.data.models.product.toProduct

fun BeamAutoFillResponseDTO.toBeamAutoFillResponse(): BeamAutoFillResponse {
    return BeamAutoFillResponse(
                products = products.map { it.toProduct() }
            )
}

/*
 * Maps the beam DTO and its slots DTO onto the core Beam and BeamSlots models, copying scalar
 * fields as they are and converting each product through toProduct.
 */
@file:JvmName("BeamDTOKt")

package ru.renrevo.data.models.beam

import ru.renrevo.core.model.beam.Beam
import ru.renrevo.core.model.beam.BeamSlots
import ru.renrevo.data.models.product.toProduct

fun BeamDTO.toBeam(): Beam =
    Beam(
        slots = slots.toBeamSlots(),
        endDate = endDate,
        visibleSaveConfigLuch = visibleSaveConfigLuch,
        visibleEditButton = visibleEditButton,
        products = products.map { it.toProduct() }
    )

fun BeamSlotsDTO.toBeamSlots(): BeamSlots = BeamSlots(
                max = max,
                filled = filled
            )

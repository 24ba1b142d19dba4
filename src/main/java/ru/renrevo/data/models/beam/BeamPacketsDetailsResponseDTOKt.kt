package ru.renrevo.data.models.beam

import ru.renrevo.core.model.beam.BeamPacketDetails
import ru.renrevo.core.model.beam.BeamPacketDetailsResponse
import ru.renrevo.data.models.catalog.toBrand
import ru.renrevo.data.models.product.toProduct

/**
 * project becomes a Brand, and each product goes through toProduct; an empty product list
 * gives an empty list.
 */
fun BeamPacketDetailsDTO.toBeamPacketDetails() = BeamPacketDetails(
    id = id,
    packetType = packetType,
    project = project.toBrand(),
    title = title,
    connected = connected,
    description = description,
    image = image,
    products = products.map { it.toProduct() }
)

fun BeamPacketDetailsResponseDTO.toBeamPacketDetailsResponse() = BeamPacketDetailsResponse(
    packet = packet.toBeamPacketDetails()
)

package ru.renrevo.data.models.beam

import ru.renrevo.core.model.beam.BeamPacketDetails
import ru.renrevo.core.model.beam.BeamPacketDetailsResponse
import ru.renrevo.data.models.catalog.toBrand
import ru.renrevo.data.models.product.toProduct

/**
 * Brand is built from project, and each product goes through toProduct; an empty product list
 * gives an empty list.
 */
fun BeamPacketDetailsDTO.toBeamPacketDetails() = BeamPacketDetails(
    id = id,
    packetType = packetType,
    brand = project.toBrand(),
    title = title,
    isConnected = connected,
    description = description,
    image = image,
    products = products.map { it.toProduct() }
)

fun BeamPacketDetailsResponseDTO.toBeamPacketDetailsResponse() = BeamPacketDetailsResponse(
    beamDetails = packet.toBeamPacketDetails()
)

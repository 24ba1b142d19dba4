/*
 * Builds the core BeamPacket field by field, converting only the project through toBrand and
 * copying the others unchanged.
 */
package ru.renrevo.data.models.beam

import ru.renrevo.core.model.beam.BeamPacket
import ru.renrevo.data.models.catalog.toBrand

fun BeamPacketDTO.toBeamPacket(): BeamPacket {
    return BeamPacket(
        id = id,
        packetType = packetType,
        project = project.toBrand(),
        title = title,
        connected = connected,
        description = description,
        image = image
    )
}

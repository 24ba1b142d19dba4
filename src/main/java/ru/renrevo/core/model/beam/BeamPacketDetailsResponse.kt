/*
 * Serializable wrapper that carries one BeamPacketDetails in its packet field.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable

data class BeamPacketDetailsResponse(
    val packet: BeamPacketDetails,
) : Serializable
